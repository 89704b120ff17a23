/*
 * Makes a deep copy of an object graph by serializing it to an in-memory byte array and reading it
 * back, so everything reachable from the object must be serializable.
 */
package com.velralio.globalhotel.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CloneUtil {
    /**
     * Returns a new object graph equal in content to the original; any serialization or
     * class-loading failure is rethrown as a RuntimeException carrying the cause.
     */
    public static Object clone(Object original) {
        byte[] bytes = null;
        // 将对象序列化到bytes中
        ObjectOutputStream oosToClose = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            oosToClose = new ObjectOutputStream(baos);
            oosToClose.writeObject(original);
            // The bytes are taken from the buffer before the stream is closed in the finally
            // block.
            bytes = baos.toByteArray();
        } catch (IOException ioe) {
            throw new RuntimeException(ioe.getMessage(), ioe);
        } finally {
            if (oosToClose != null) {
                try {
                    // Close errors are ignored because the copy is already finished or a failure
                    // is already being thrown.
                    oosToClose.close();
                } catch (IOException ioe) {
                }
            }
        }
        // 将bytes反序列化出对象
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        ObjectInputStream oisToClose = null;
        try {
            oisToClose = new ObjectInputStream(bais);
            // Reading back builds new instances of everything that was written.
            return oisToClose.readObject();
        } catch (IOException ioe) {
            throw new RuntimeException(ioe.getMessage(), ioe);
        } catch (ClassNotFoundException cnfe) {
            throw new RuntimeException(cnfe.getMessage(), cnfe);
        } finally {
            if (oisToClose != null) {
                try {
                    oisToClose.close();
                } catch (IOException ioe) {
                }
            }
        }
    }
}
