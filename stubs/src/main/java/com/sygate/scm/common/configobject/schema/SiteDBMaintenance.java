// Stand-in for the management server's configuration object SiteDBMaintenance (a data holder read from the seed file).
package com.sygate.scm.common.configobject.schema;

public class SiteDBMaintenance {
    TransactionLogTaskSettings transactionLogTaskSettings;
    ReIndexTaskSettings reIndexTaskSettings;

    public TransactionLogTaskSettings getTransactionLogTaskSettings() {
        return transactionLogTaskSettings;
    }

    public ReIndexTaskSettings getReIndexTaskSettings() {
        return reIndexTaskSettings;
    }
}
