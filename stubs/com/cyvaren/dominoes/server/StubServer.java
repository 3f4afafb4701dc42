// Stand-in for the game's server (UrlConfig.HTTP_POST_URL + "login" and + "geo"), which can't be
// had: it answers both on this machine and keeps the ids and tokens it issued in memory.
package com.cyvaren.dominoes.server;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.SerializationException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves POST base+"login" and base+"geo" on 127.0.0.1. Run it with an optional port (default
 * 8085) and base path (default "/api/"), then start the game with
 * -Ddominoes.server=http://127.0.0.1:8085/api/ .
 */
public class StubServer {
    public static final int DEFAULT_PORT=8085;
    public static final String DEFAULT_BASE="/api/";

    private int port;
    private final String basePath;
    private HttpServer server;
    /**
     * The latest token issued for each user id.
     */
    private final Map<String,String> tokens=new ConcurrentHashMap<>();

    public StubServer(int port,String basePath){
        this.port=port;
        this.basePath=basePath.endsWith("/")?basePath:basePath+"/";
    }

    public void start() throws IOException {
        server=HttpServer.create(new InetSocketAddress("127.0.0.1",port),0);
        // A restart after stop() binds the port picked first, so getBaseUrl() stays valid.
        port=server.getAddress().getPort();
        server.createContext(basePath+"login",new Handler(basePath+"login"){
            @Override
            String answer(JsonValue body) {
                return login(body);
            }
        });
        server.createContext(basePath+"geo",new Handler(basePath+"geo"){
            @Override
            String answer(JsonValue body) {
                return geo(body);
            }
        });
        server.start();
    }

    public void stop(){
        if (server!=null){
            server.stop(0);
            server=null;
        }
    }

    /**
     * The URL to point the game at; with port 0 it carries the port that was picked.
     */
    public String getBaseUrl(){
        return "http://127.0.0.1:"+server.getAddress().getPort()+basePath;
    }

    /**
     * userCheck false: a new guest with a new id and token. userCheck true: a known id gets a new
     * token; an unknown or missing id gets status false.
     */
    String login(JsonValue body){
        boolean userCheck=body.getBoolean("userCheck",false);
        String userId=body.getString("userId",null);
        if (userCheck){
            if (userId==null||!tokens.containsKey(userId)){
                log("login re-check of unknown id "+userId+": refused");
                return "{\"status\":false}";
            }
        }else{
            userId=newId();
        }
        String token=newId();
        tokens.put(userId,token);
        log("login "+(userCheck?"re-check":"new guest")+" userId="+userId);
        return "{\"status\":true,\"userId\":\""+userId+"\",\"token\":\""+token+"\"}";
    }

    /**
     * An ad report is accepted only from a user id with the latest token issued for it.
     */
    String geo(JsonValue body){
        String userId=body.getString("userId",null);
        String token=body.getString("token",null);
        boolean status=userId!=null&&token!=null&&token.equals(tokens.get(userId));
        log("geo ads="+body.getString("ads",null)+" appId="+body.getString("appId",null)
                +" userId="+userId+" status="+status);
        return "{\"status\":"+status+"}";
    }

    private static String newId(){
        return UUID.randomUUID().toString().replace("-","");
    }

    private static void log(String message){
        System.out.println("StubServer: "+message);
    }

    abstract static class Handler implements HttpHandler {
        private final String path;

        Handler(String path){
            this.path=path;
        }

        abstract String answer(JsonValue body);

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            int code=200;
            String response;
            if (!exchange.getRequestURI().getPath().equals(path)){
                code=404;
                response="{\"status\":false}";
            }else if (!"POST".equals(exchange.getRequestMethod())){
                code=405;
                response="{\"status\":false}";
            }else{
                String text;
                try (InputStream in=exchange.getRequestBody()){
                    text=new String(in.readAllBytes(),StandardCharsets.UTF_8);
                }
                JsonValue body=null;
                try {
                    body=new JsonReader().parse(text);
                } catch (SerializationException e) {
                    body=null;
                }
                if (body==null||!body.isObject()){
                    code=400;
                    response="{\"status\":false}";
                }else{
                    response=answer(body);
                }
            }
            byte[] bytes=response.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type","application/json;charset=utf-8");
            exchange.sendResponseHeaders(code,bytes.length);
            try (OutputStream out=exchange.getResponseBody()){
                out.write(bytes);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port=args.length>0?Integer.parseInt(args[0]):DEFAULT_PORT;
        String base=args.length>1?args[1]:DEFAULT_BASE;
        StubServer stubServer=new StubServer(port,base);
        stubServer.start();
        System.out.println(stubServer.getBaseUrl());
    }
}
