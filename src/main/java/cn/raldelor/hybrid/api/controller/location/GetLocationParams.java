/*
 * Carries the get_location options, both forwarded unchanged to the location client: the useLocal
 * flag, false by default, and a coordType that is 0 when the page omits it.
 */
package cn.raldelor.hybrid.api.controller.location;

import java.io.Serializable;

public class GetLocationParams implements Serializable {
    private boolean useLocal = false;
    private int coordType;

    public boolean isUseLocal() {
        return useLocal;
    }

    public void setUseLocal(boolean useLocal) {
        this.useLocal = useLocal;
    }

    public int getCoordType() {
        return coordType;
    }

    public void setCoordType(int coordType) {
        this.coordType = coordType;
    }
}
