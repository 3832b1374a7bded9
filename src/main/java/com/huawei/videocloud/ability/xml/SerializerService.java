/*
 * Turns beans into UTF-8 XML bytes and XML text back into beans, using a new Persister for each
 * call.
 */
package com.huawei.videocloud.ability.xml;

import com.huawei.videocloud.ability.http.exception.UnhandleException;

import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.core.Persister;

import java.io.ByteArrayOutputStream;

/**
 * XML (de)serialisation of the request and response beans, through simple-xml.
 */
public final class SerializerService {

    private SerializerService() {
    }

    /**
     * @return the object as UTF-8 XML
     */
    public static byte[] toXml(Object object) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            new Persister().write(object, out, "UTF-8");
        } catch (Exception e) {
            // Any write failure becomes unchecked, so toXml never throws a checked exception.
            throw new UnhandleException(e);
        }
        return out.toByteArray();
    }

    /**
     * Reads the XML into a new object of the class; elements the class does not name are skipped.
     */
    public static <T> T fromXml(Class<T> clazz, String xml) throws PersistenceException {
        try {
            return new Persister().read(clazz, xml, false);
        } catch (PersistenceException e) {
            throw e;
        } catch (Exception e) {
            throw new PersistenceException(e, "fromXml failed: %s", clazz.getName());
        }
    }
}
