/*
 * Holds the OSS settings the video code connects with; only the endpoint can change at run time,
 * through the chess.ossEndpoint system property.
 */
package com.qx.chinesechess.util.video;

public class OssConfig {
    public static String endpoint(){
        return System.getProperty("chess.ossEndpoint", "https://oss-cn-hangzhou.aliyuncs.com");
    }
    public static String bucket(){
        return "your-bucket-name";
    }
    public static String accessKeyId(){
        return "YOUR_ACCESS_KEY_ID";
    }
    public static String accessKeySecret(){
        return "YOUR_ACCESS_KEY_SECRET";
    }
}
