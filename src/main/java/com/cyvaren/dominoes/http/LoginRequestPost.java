package com.cyvaren.dominoes.http;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.cyvaren.dominoes.DominoGame;

import platform.LoginCallback;

/**
 * Sends a login POST to the "login" endpoint: a Login is built from DeviceSettings plus the
 * caller's arguments, serialized with libGDX Json and posted with a 5-second timeout. The response
 * is handed to the render thread with postRunnable before any callback runs. callback, authType
 * and authId are held in fields, so the values reported are those of the most recent request call.
 */
public class LoginRequestPost {

    private DominoGame oyunEkrani;
    private DominoGame.AuthType authType;
    private String authId;
    private LoginCallback callback;

    public LoginRequestPost(DominoGame oyunEkrani){
        this.oyunEkrani=oyunEkrani;
    }

    public void request(DominoGame.AuthType authType,boolean userCheck,String userId,String authId,
                        String firstName,String surname,String email,String image,LoginCallback callback) {
        this.callback=callback;
        this.authType=authType;
        this.authId=authId;
        Json json=new Json();
        json.setOutputType(JsonWriter.OutputType.json);

        Login login=new Login();
        login.setAuthType(authType);
        login.setAppId(oyunEkrani.deviceSettings.getAppId());
        login.setDeviceId(oyunEkrani.deviceSettings.getDeviceId());
        login.setDeviceKind(oyunEkrani.deviceSettings.getDeviceKind());
        login.setAppVersion(oyunEkrani.deviceSettings.getAppVersion());
        login.setPlatform(oyunEkrani.deviceSettings.getPlatform());
        login.setSystemVersion(oyunEkrani.deviceSettings.getSystemVersion());
        login.setPhoneName(oyunEkrani.deviceSettings.getPhoneName());

        login.setUserCheck(userCheck);
        login.setUserId(userId);
        login.setAuthId(authId);
        login.setFirstName(firstName);
        login.setLastName(surname);
        login.setEmail(email);
        login.setAuthImg(image);




        String requestString=json.toJson(login);

        Net.HttpRequest request=new Net.HttpRequest("POST");
        request.setUrl(UrlConfig.HTTP_POST_URL+"login");
        request.setContent(requestString);
        Gdx.app.debug("JSON request LOGİN url", request.getUrl());
        Gdx.app.debug("JSON request LOGİN", "login request: "+request.getContent());
        request.setHeader("Content-Type", "text/plain;charset=utf-8");
        // 5000 ms, i.e. five seconds before failed() is reached.
        request.setTimeOut(5000);

        if(Gdx.app.getType() == Application.ApplicationType.Desktop)
        {
            request.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:25.0) Gecko/20100101 Firefox/25.0");
        }

        RequestSender requestSender=new RequestSender();
        requestSender.request=request;
        // On Android the send starts on a new thread; elsewhere run() executes on the caller's
        // thread.
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            new Thread(requestSender).start();
        }
        else{
            requestSender.run();
        }
    }

    class RequestSender implements Runnable{

        Net.HttpRequest request;

        @Override
        public void run() {
            Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
                @Override
                public void handleHttpResponse(final Net.HttpResponse httpResponse) {

                    Gdx.app.log("Login ------>", "success");
                    final String responseJson = httpResponse.getResultAsString();
                    Gdx.app.debug("!!!HTTP POST login response", "status: " + httpResponse.getStatus().getStatusCode());
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // A status code of -1, or a body that is neither a JSON object nor an
                            // array, goes to onError("Response Error...").
                            if(httpResponse.getStatus().getStatusCode() != -1 && DominoGame.isValidJson(responseJson)) {
                                JsonValue value = new JsonReader().parse(responseJson);
                                String userIdValue=DominoGame.optString(value,"userId");
                                String token=DominoGame.optString(value,"token");
                                boolean updateValue=DominoGame.optBoolean(value,"update");
                                boolean status=DominoGame.optBoolean(value,"status");

                                // update wins over status: {"update":true,"status":true} calls
                                // only onUpdateRequired, and {"status":false} yields
                                // onError("Error").
                                if(updateValue){
                                    callback.onUpdateRequired();
                                }else{
                                    if (status){
                                        // If "userId" or "token" is absent, optString yields null
                                        // and that null is passed on.
                                        callback.onLoginSuccess(userIdValue,token, authType);
                                    }else{
                                        callback.onError("Error");
                                    }
                                }
                            }else{
                                callback.onError("Response Error...");
                            }

                        }
                    });
                }

                @Override
                public void failed(Throwable t) {
                    Gdx.app.log("Login ------>", "failed:" + t.getMessage() + ", callback: " + callback);
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {

                            if(callback != null) {
                                callback.onError("Failed");
                            }
                        }
                    });
                }

                @Override
                public void cancelled() {
                    Gdx.app.log("Login ------>", "cancelled");
                    // Unlike the success and failure paths, this calls the callback directly on
                    // the listener's thread, not through postRunnable.
                    if(callback != null) {
                        callback.onError("Cancelled");
                    }
                }
            });
        }
    }
}
