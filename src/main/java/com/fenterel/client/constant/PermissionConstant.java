package com.fenterel.client.constant;

public interface PermissionConstant {
}
