package com.garvabex.analytics.core;

/**
 * Shared file-name parts and endpoint values used by the reporting code.
 */
public class Constants
{

    /** The suffix of last exception data file name. */
    public static final String exceptionSuffix = "_exception";

    /** The suffix of crash data file name. */
    public static final String crashSuffix = "_crash";

    /** The file extension of the reports files. */
    public static final String fileExtension = ".txt";

    /**
     * Directory name used to store the crash report files.
     */
    public static final String crashReportDirName = "crashReports";

    public static final int formatVersion = 1;

    public static final String landingType = "landing";

    public static final String productionHost = "api.tracking.example";

    public static final String testHost = "testapi.tracking.example";

    /**
     * Standard HTTPS port, paired with the hosts above.
     */
    public static final int httpsPort = 443;
    
}
