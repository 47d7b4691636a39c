// Stand-in for the Aliyun player SDK (com.aliyun.player), not served in any registry: the members this app calls, written for it.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_SERVER_POP_UNKNOWN(1);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
