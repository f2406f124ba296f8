package com.microsoft.schemas._2003._10.serialization;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Object factory of the .NET serialization namespace, named by the service interfaces'
 * {@code @XmlSeeAlso}; the services use no element of it.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * JAXB creates the registry by reflection, so a public no-argument constructor is required.
     */
    public ObjectFactory() {
    }

}
