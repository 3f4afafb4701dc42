/*
 * Posts an ad event to the "geo" endpoint as JSON holding the user id, token, app id and AdType
 * name. If the game has no userId or authToken yet, the request is parked in pendingAds under its
 * id instead, for DominoGame.onLoginSuccess to replay. On Android the send starts on a new thread;
 * on other platforms run() is called on the caller's thread. A response with status true removes
 * the entry, while failure or cancellation only logs, leaving it queued.
 */
package com.cyvaren.dominoes.http;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.cyvaren.dominoes.DominoGame;

import java.io.StringReader;

public class AdsDataPost {

    private DominoGame oyunEkrani;
    private String requestId=null;

    public AdsDataPost(DominoGame oyunEkrani){
        this.oyunEkrani=oyunEkrani;
    }

    public void request(String requestId, DominoGame.AdType adsType) {
        // The response handler reads RequestSender's own requestId, not this field, so each send
        // keeps its own id.
        this.requestId=requestId;
        if (oyunEkrani.userId==null||oyunEkrani.authToken==null){
            Gdx.app.debug("JSON request AdsDataPost ","Kullanıcı bilgisi bulunamadı.");
            oyunEkrani.pendingAds.put(requestId,adsType);
            return ;
        }
        JsonValue top=new JsonValue(JsonValue.ValueType.object);
        top.addChild("userId",new JsonValue(oyunEkrani.userId));
        top.addChild("token",new JsonValue(oyunEkrani.authToken));

        top.addChild("appId",new JsonValue(oyunEkrani.deviceSettings.getAppId()));
        top.addChild("ads",new JsonValue(adsType.name()));

        // Gives standard JSON, e.g. {"userId":"…","token":"…","appId":"…","ads":"BANNER"}.
        String requestString=top.toJson(JsonWriter.OutputType.json);

        Net.HttpRequest request=new Net.HttpRequest("POST");
        request.setUrl(UrlConfig.HTTP_POST_URL+"geo");
        request.setContent(requestString);
        Gdx.app.debug("JSON request AdsDataPost url", request.getUrl());
        Gdx.app.debug("JSON request AdsDataPost", adsType.name());
        request.setHeader("Content-Type", "application/json;charset=utf-8");
        // 30000 ms, i.e. a 30-second limit.
        request.setTimeOut(30000);


        if(Gdx.app.getType() == Application.ApplicationType.Desktop)
        {
            request.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:25.0) Gecko/20100101 Firefox/25.0");
        }

        RequestSender requestSender=new RequestSender();
        requestSender.request=request;
        requestSender.requestId=requestId;
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            new Thread(requestSender).start();
        }
        else{
            requestSender.run();
        }
    }

    class RequestSender implements Runnable{

        Net.HttpRequest request;
        String requestId;

        @Override
        public void run() {
            Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
                @Override
                public void handleHttpResponse(Net.HttpResponse httpResponse) {


                    Gdx.app.log("AdsDataPost ------>", "success");
                    JsonValue top;
                    StringReader sr;
                    String response=httpResponse.getResultAsString();
                    Gdx.app.debug("!!!HTTP POST AdsDataPost response", response);
                    sr=new StringReader(response);
                    JsonReader jsonReader=new JsonReader();
                    top=jsonReader.parse(sr);
                    // A missing or false "status" leaves the entry in pendingAds for the next
                    // login replay.
                    boolean status=DominoGame.optBoolean(top,"status");
                    if (requestId!=null){
                        if (status){
                            if (oyunEkrani.pendingAds.get(requestId)!=null){
                                oyunEkrani.pendingAds.remove(requestId);
                            }
                        }
                    }

                }


                @Override
                public void failed(Throwable t) {
                    Gdx.app.log("AdsDataPost ------>", "failed: " + t.getMessage());
                }

                @Override
                public void cancelled() {
                    Gdx.app.log("AdsDataPost ------>", "cancelled");
                }
            });
        }
    }
    }
