// Stand-in for the management server's configuration object SoftwareDeploymentPolicy (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

import com.sygate.scm.common.configobject.TopLevelObject;
import java.util.Vector;

public class SoftwareDeploymentPolicy extends TopLevelObject {
    Vector<SoftwareDeploymentEntity> softwareDeploymentEntity = new Vector<SoftwareDeploymentEntity>();

    public Vector<SoftwareDeploymentEntity> getSoftwareDeploymentEntity() {
        return softwareDeploymentEntity;
    }
}
