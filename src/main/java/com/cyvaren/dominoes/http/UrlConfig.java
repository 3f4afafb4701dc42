package com.cyvaren.dominoes.http;

/**
 * Base server URL, overridable by the dominoes.server system property; request classes append
 * endpoint names such as "login".
 */
public class UrlConfig {
    public static final String HTTP_POST_URL=System.getProperty("dominoes.server","https://api.game-server.example/OnlineGame/api/");
    public static final String HTTP_REQUEST_INTERNET_CONNECTION_CHECK="http://mancala.game-server.example/";
}
