package com.microsoft.schemas._2003._10.serialization.arrays;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Object factory of the .NET serialization arrays namespace.
 */
@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    /**
     * Returns an empty array whose list is created on the first getString call.
     */
    public ArrayOfstring createArrayOfstring() {
        return new ArrayOfstring();
    }

}
