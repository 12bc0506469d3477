package com.rn.sdk;

public class Constants {
    /**
     * Folder on external storage that holds the SDK's flag files, one sub folder per package.
     */
    public static final String RN_ES_BASE_PATH = "rnsdk";
}
