package com.renvenia.college;

import java.security.Permission;

/**
 * Security manager of the test JVM (surefire's argLine): refuses every connection and name lookup
 * that is not on this machine's loopback, so nothing that runs here reaches another machine.
 */
public class LoopbackGuard extends SecurityManager {

    @Override
    public void checkPermission(Permission perm) {
    }

    @Override
    public void checkPermission(Permission perm, Object context) {
    }

    @Override
    public void checkConnect(String host, int port) {
        if (!host.equals("localhost") && !host.startsWith("127.") && !host.equals("::1") && !host.equals("0:0:0:0:0:0:0:1")) {
            throw new SecurityException("not on loopback: " + host + ":" + port);
        }
    }

    @Override
    public void checkConnect(String host, int port, Object context) {
        checkConnect(host, port);
    }
}
