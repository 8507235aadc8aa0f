package com.dalretia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dalretia.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sideLoadedTvg";
  public static final int VERSION_CODE = 42;
  public static final String VERSION_NAME = "1.32.20230406-SL";
  public static final String PA_URL = "https://pa-wagers.example/";
  public static final String NJ_URL = "https://nj-wagers.example/";
  public static final String TVG_URL = "https://www.wagering-site.example/";
  public static final String ENVIRONMENT = "Prod";
  public static final String SIFT_ACCOUNT_ID = "null";
  public static final String SIFT_BEACON_KEY = "null";
  public static final String SALESFORCE_LIVE_AGENT_POD = "d.la3-c2-ia4.salesforceliveagent.com";
  public static final String SALESFORCE_ORG_ID = "<salesforce-org-id>";
  public static final String SALESFORCE_BUTTON_ID = "<salesforce-button-id>";
  public static final String SALESFORCE_DEPLOYMENT_ID = "<salesforce-deployment-id>";
  public static final String FD_SDK_TOKEN = "<not-defined>";
}
