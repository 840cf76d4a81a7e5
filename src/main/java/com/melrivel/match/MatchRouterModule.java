package com.melrivel.match;

/**
 * 匹配模式路由配置
 **/
public class MatchRouterModule {


}
