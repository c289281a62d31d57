/*
 * Turns objects into bytes and back with standard Java object serialization, logging failures and
 * returning null instead of throwing. The type argument is not consulted, because the stream
 * itself records which class to rebuild.
 */
package com.renvonia.common.cache.serial;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvonia.common.cache.FileUtils;
import com.renvonia.common.cache.log.CacheLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;

public class JavaSerializer implements Serializer {

    @Override
    public <T> T deserialize(@NonNull byte[] bytes, @Nullable Type type) throws Exception {
        Object o = null;
        ByteArrayInputStream bytesInput = null;
        ObjectInputStream inputStream = null;
        try {
            bytesInput = new ByteArrayInputStream(bytes);
            inputStream = new ObjectInputStream(bytesInput);
            o = inputStream.readObject();
        } catch (IOException e) {
            CacheLog.get().error("data deserialize error, io exception message is %s", e.getMessage());
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            CacheLog.get().error("data deserialize error, class not found exception message is %s", e.getMessage());
        } finally {
            FileUtils.closeQuietly(bytesInput);
            FileUtils.closeQuietly(inputStream);
        }
        // Unchecked cast: an object of a class other than the one the caller expects fails only
        // later, where the caller uses the result.
        return (T) o;
    }

    @Override
    public byte[] serialize(@Nullable Object object) throws Exception {
        // A null object yields null rather than the encoding of a null reference.
        if (object == null) {
            return null;
        }
        ByteArrayOutputStream outputBytes = null;
        ObjectOutputStream outputStream = null;
        byte[] result = null;
        try {
            outputBytes = new ByteArrayOutputStream();
            outputStream = new ObjectOutputStream(outputBytes);
            outputStream.writeObject(object);
            // Flushing pushes the object stream's buffered block data into the byte array before
            // it is copied out.
            outputStream.flush();
            result = outputBytes.toByteArray();
        } catch (IOException e) {
            CacheLog.get().error("object serialize error, object class name is %s", object.getClass().getSimpleName());
        } finally {
            FileUtils.closeQuietly(outputStream);
            FileUtils.closeQuietly(outputBytes);
        }
        return result;
    }
}
