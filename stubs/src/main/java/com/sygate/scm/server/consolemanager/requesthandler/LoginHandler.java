// Stand-in for the management server's console LoginHandler: checks an administrator's name and
// password (or, for a certificate login, the name in the certificate and the certificate, which must
// be the SPC certificate registered on the domain) against the configuration, and puts the
// AdminCredential in the session. System administrators may log on to any domain.
package com.sygate.scm.server.consolemanager.requesthandler;

import com.sygate.scm.common.configobject.schema.AdminContext;
import com.sygate.scm.common.configobject.schema.SemAdministrator;
import com.sygate.scm.common.configobject.schema.SemConfigRoot;
import com.sygate.scm.common.configobject.schema.SemDomain;
import com.sygate.scm.common.configobject.schema.SpcRegisterData;
import com.sygate.scm.common.configobject.schema.SysAdministratorArray;
import com.sygate.scm.server.configmanager.ConfigManager;
import com.sygate.scm.server.consolemanager.AdminCredential;
import com.sygate.scm.server.consolemanager.ConsoleSession;
import com.sygate.scm.server.servlet.RequestData;
import com.sygate.scm.server.servlet.WebserviceRequestData;
import com.sygate.scm.util.Base64Util;
import com.sygate.scm.util.ErrorMsg;
import com.sygate.scm.util.GUID;
import com.sygate.scm.util.Utility;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import org.w3c.dom.Document;

public class LoginHandler {

    public void handleRequest(RequestData request, ConsoleSession session, Document response) throws Exception {
        int code = login(request, session);
        response.getDocumentElement().setAttribute("ResponseCode", Integer.toString(code));
        if (code != ErrorMsg.SUCCESS) {
            response.getDocumentElement().setAttribute("ErrorMessage", ErrorMsg.getMessage(code));
        }
    }

    private int login(RequestData request, ConsoleSession session) throws Exception {
        String user = request.get("UserID");
        String domainName = request.get("Domain");
        if (user == null) {
            return ErrorMsg.BAD_REQUEST;
        }
        ConfigManager config = ConfigManager.getConfigManager();
        SemDomain domain = findDomain(config, domainName);
        if (domain == null) {
            return ErrorMsg.UNKNOWN_DOMAIN;
        }
        boolean sysAdmin = true;
        SemAdministrator admin = find(config.getSysAdministratorArray(), user);
        if (admin == null) {
            sysAdmin = false;
            for (AdminContext context : domain.adminContext) {
                if (context.getSemAdministrator().getName().equalsIgnoreCase(user)) {
                    admin = context.getSemAdministrator();
                }
            }
        }
        if (admin == null) {
            return ErrorMsg.LOGIN_FAILED;
        }
        if (request instanceof WebserviceRequestData) {
            if (!registered(domain, ((WebserviceRequestData) request).getCertificates())) {
                return ErrorMsg.LOGIN_FAILED;
            }
        } else {
            String password = request.get("Password");
            if (password == null || !hash(Utility.decryptLatest(password)).equalsIgnoreCase(admin.getPasswordHash())) {
                return ErrorMsg.LOGIN_FAILED;
            }
        }
        session.getHttpSession().setAttribute("Administrator Credential",
                new AdminCredential(admin, new GUID(domain.getId()), sysAdmin));
        return ErrorMsg.SUCCESS;
    }

    private static SemDomain findDomain(ConfigManager config, String name) throws Exception {
        SemConfigRoot root = config.getSemConfigRootObject();
        for (int i = 0; i < root.getSemDomainArray().getObjReferenceCount(); i++) {
            SemDomain domain = config.getSemDomainObject(new GUID(root.getSemDomainArray().getObjReference(i).getTargetId()));
            if (domain != null && domain.getName().equalsIgnoreCase(name)) {
                return domain;
            }
        }
        return null;
    }

    private static boolean registered(SemDomain domain, X509Certificate[] certificates) throws Exception {
        if (certificates == null || certificates.length == 0) {
            return false;
        }
        for (SpcRegisterData registration : domain.getSpcRegisterData()) {
            if (registration.getSpcCertificate() != null && Arrays.equals(certificates[0].getEncoded(),
                    Base64Util.decode(registration.getSpcCertificate()))) {
                return true;
            }
        }
        return false;
    }

    private static SemAdministrator find(SysAdministratorArray admins, String user) {
        for (int i = 0; i < admins.getSemAdministratorCount(); i++) {
            if (admins.getSemAdministrator(i).getName().equalsIgnoreCase(user)) {
                return admins.getSemAdministrator(i);
            }
        }
        return null;
    }

    private static String hash(String password) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
