/*
 * Holds a command's type byte and value byte behind package-private getters.
 */
package com.obvario.bluetooth;

final class ReaderCommand {
    private byte type;
    private byte value;

    public ReaderCommand(byte type, byte unused, byte value) {
        this.type = type;
        this.value = value;
    }

    final byte getType() { return type; }
    final byte getValue() { return value; }
}
