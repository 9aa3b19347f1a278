/*
 * Mutable Serializable result holding a nullable order number and an Int status that starts at 0.
 */
package com.fenterel.client.bean2

import java.io.Serializable

class CancelReserveAppointmentResult : Serializable {
    var orderNo: String? = null
    var status /*预约状态*/ = 0
}
