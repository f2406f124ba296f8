/**
 * QUALIFIED: local elements of these messages are in this namespace.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "http://schemas.lanretro.com/SPC/SpcRegistration", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package com.lanretro.schemas.spc.spcregistration.messages;
