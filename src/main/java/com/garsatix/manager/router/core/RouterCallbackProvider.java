package com.garsatix.manager.router.core;

/**
 * 提供默认的路由器监听器
 * 
 */
public interface RouterCallbackProvider {
	/**
	 * 提供默认路由监听器
	 * @return
	 */
	public RouterCallback provideRouterCallback();
}
