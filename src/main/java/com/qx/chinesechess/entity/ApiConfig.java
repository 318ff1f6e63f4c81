/*
 * Collects the server base address and relative endpoint paths for register, login, password, VIP
 * and configuration requests. The base ends with a slash and no path starts with one, so plain
 * concatenation gives a full request path.
 */
package com.qx.chinesechess.entity;

public class ApiConfig {

    /**
     * 服务器地址
     */
    public static final String baseUrl="https://203.0.113.10/m/";
    /**
     * 注册
     */
    public static final String register="api/doRegister";

    /**
     * 修改密码
     */
    public static final String modifyPw="api/updatePsw";

    /**
     * 登录
     */
    public static final String login="api/dologin";

    /**
     * 修改VIP状态
     */
    public static final String modifyVip="api/updateVip";

    /**
     * 查询开通VIP费用
     */
    public static final String queryVipPriceByKey="api/queryVipPriceByKey";

    /**
     * 按key查询配置
     */
    public static final String queryConfigByKey="api/queryConfigByKey";

}
