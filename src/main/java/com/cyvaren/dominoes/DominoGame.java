/*
 * The main libGDX game: on create it loads the locale bundle and the "data.txt" preferences,
 * seeding defaults on first run, shows the menu and, when needed, starts a guest login through
 * LoginRequestPost. As the LoginCallback it stores the returned id and token, persists the
 * sign-in, and replays ad requests queued in pendingAds while no token was held. AdsDataPost and
 * LoginRequestPost read userId, authToken, deviceSettings and pendingAds directly from this
 * object, so these public fields are the state it shares with them. It also swaps between
 * MenuScreen and BoardScreen and offers static JSON helpers that tolerate nulls.
 */
package com.cyvaren.dominoes;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Timer;
import com.cyvaren.dominoes.http.AdsDataPost;
import com.cyvaren.dominoes.http.DeviceSettings;
import com.cyvaren.dominoes.http.LoginRequestPost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import dominoes.model.Board;
import platform.LoginCallback;
import platform.Platform;
import app.board.BoardScreen;
import app.board.MenuScreen;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class DominoGame extends Game implements InputProcessor,LoginCallback {
    /**
     * Called inside postRunnable by LoginRequestPost, so it runs on the render thread. flush()
     * writes the id, type name and autosignin flag so the next create() sees them; the token lives
     * only in authToken and is never read back from prefs. Each queued ad is sent again, and an
     * entry leaves pendingAds only when its response has status true, so a failed replay keeps it
     * for the next login.
     */
    @Override
    public void onLoginSuccess(String userId, String authToken, AuthType loginType) {
        prefs.putString("userId",userId);
        prefs.putString("authType",loginType.name());
        prefs.putBoolean("autosignin",true);
        prefs.flush();
        this.userId=userId;
        this.authToken=authToken;
        if (pendingAds.size()>0){
            for (Map.Entry<String, AdType> pair : pendingAds.entrySet()){
                adsRequest.request(pair.getKey(),pair.getValue());
            }
        }

    }

    /**
     * Constants are stored by name() under "authType" and compared with Guest.name() in create, so
     * renaming one stops matching values already saved.
     */
    public enum AuthType{
        Guest,
        Facebook,
        Apple,
        Google,
        Select,
    }

    /**
     * AdsDataPost sends the chosen constant's name() as the "ads" field, so renaming a constant
     * changes the value sent.
     */
    public enum AdType{
        BANNER_U,
        BANNER_Y,
        BANNER,
        GECIS_U,
        GECIS_Y,
        GECIS,
        ODULLU_U,
        ODULLU_Y,
        ODULLU
    }

    /**
     * Returns false when value or name is null or the key is absent, so a missing flag reads as
     * false; e.g. {"status":true} gives true and {} gives false.
     */
    public static boolean optBoolean(JsonValue value,String name){
        boolean returnValue=false;
        if (value!=null){
            if (name!=null){
                if (value.has(name)){
                    returnValue=value.getBoolean(name);
                }
            }
        }
        return returnValue;
    }

    /**
     * Same guards as optBoolean but yields null, which LoginRequestPost passes on for a missing
     * userId or token.
     */
    public static String optString(JsonValue value, String name){
        String returnValue=null;
        if (value!=null){
            if (name!=null){
                if (value.has(name)){
                    returnValue=value.getString(name);
                }
            }
        }
        return returnValue;
    }

    // true if the text parses as a JSON object or a JSON array
    public static boolean isValidJson(String value){
        // Tries the object form first, then the array form; e.g. "[1,2]" fails the first parse,
        // passes the second and returns true, while "abc" fails both, printing two stack traces,
        // and returns false.
        boolean returnValue=false;
        try {
            new JSONObject(value);
            returnValue=true;
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                new JSONArray(value);
                returnValue=true;
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return returnValue;
    }

    private LoginRequestPost loginRequest;
    public AdsDataPost adsRequest;
    /**
     * Keyed by request id, so queuing a duplicate id replaces the earlier ad type. Concurrent,
     * because responses remove entries on the network thread while a login replays them.
     */
    public Map<String,AdType> pendingAds=new ConcurrentHashMap<>();
    String pendingUserId;

    public boolean ready=true;

    private int screenState=0;//0-->initial;1-->menu;2-->match

    private String packageName="com.cyvaren.dominoes";

    public String userId=null;
    public String authToken;
    private Screen currentScreen;


    public DeviceSettings deviceSettings;

    /**
     * Built in create from the stored "tas" integer, which reads as 0 when never saved.
     */
    public Board tiles;
    public Session session = new Session();
    public Double score;

    private boolean backKeyLocked;

    public Platform platform;

    public I18NBundle bundle;
    public String langFolder;

    @Override
    public void onUpdateRequired() {

    }

    @Override
    public void onError(String errorMessage) {

    }

    public Preferences prefs;

    public DominoGame(Platform platform,DeviceSettings deviceSettings){
        this.platform=platform;
        this.deviceSettings=deviceSettings;
    }

    @Override
    public void create() {
        loginRequest=new LoginRequestPost(this);
        adsRequest=new AdsDataPost(this);
        FileHandle baseFileHandle = Gdx.files.internal("GlobalDil");
        Locale locale = Locale.getDefault();
        bundle = I18NBundle.createBundle(baseFileHandle,locale);
        System.out.println("locale.getLanguage(): " + locale.getLanguage());
        // Only a Turkish default locale picks "tr/"; any other language, e.g. German, falls back
        // to "en/".
        if(locale.getLanguage().equalsIgnoreCase("tr")){
            langFolder = "tr/";
        }else{
            langFolder = "en/";
        }
        Gdx.input.setCatchMenuKey(true);
        Gdx.input.setCatchBackKey(true);
        prefs=Gdx.app.getPreferences("data.txt");
        // getInteger returns 0 when "puan" was never stored, so a new install starts at 0.0.
        score=(double)prefs.getInteger("puan");
        // getBoolean defaults to false, so this block runs only until the flag is set at its end,
        // and the flush persists the seeded values.
        if (!prefs.getBoolean("ilk giris",false)){
            // A random UUID has 32 hex digits once the dashes are dropped; the first 16 become the
            // device key.
            prefs.putString("deviceKey", UUID.randomUUID().toString().replace("-","").substring(0,16));

            prefs.putString("Oyuncu1isim","Oyuncu1");
            prefs.putString("Oyuncu2isim","Oyuncu2");
            prefs.putString("Oyuncu3isim","Oyuncu3");
            prefs.putString("Oyuncu4isim","Siz");

            prefs.putBoolean("katlamali",false);
            prefs.putBoolean("yardimli",true);
            prefs.putBoolean("ilk giris",true);
            prefs.putBoolean("per_surukle",true);

            prefs.putInteger("el_sayisi",3);
            prefs.putInteger("hiz",3);
            prefs.putInteger("zorluk",2);

            prefs.flush();
        }else{
            pendingUserId=null;
        }
        tiles=new Board(prefs.getInteger("tas"),false);
        // The menu is shown before login starts, so it does not wait on the network.
        showMenu();
        userId=prefs.getString("userId",null);
        // No stored id, or an empty one, means a first guest login with userCheck false and no id.
        if (userId==null||userId.length()==0){
            loginRequest.request(AuthType.Guest ,false,null,null,null,null,null,null, this);
        }else{
            // With a stored id, a guest re-login with userCheck true is sent unless autosignin is
            // on and a non-Guest type was stored; then no request is made here and authToken stays
            // null.
            if (!prefs.getBoolean("autosignin",false)||prefs.getString("authType",null)==null||prefs.getString("authType").equals(AuthType.Guest.name())){
                loginRequest.request(AuthType.Guest ,true,prefs.getString("userId",null),null,null,null,null,null, this);
            }
        }
    }

    /**
     * screenState is set before setScreen, which in libGDX Game hides the previous screen and
     * shows the new one.
     */
    public void showMenu(){
        screenState=1;
        setScreen(currentScreen= new MenuScreen(this));
    }

    public void showGame(int type,boolean tekElinde){
        screenState=2;
        setScreen(currentScreen=new BoardScreen(this,type,tekElinde));
    }

    /**
     * Returns true for every key. A Back press while unlocked sets backKeyLocked and schedules its
     * release one second later; presses within that second schedule nothing more.
     */
    @Override
    public boolean keyDown(int keycode) {
        if(keycode == Input.Keys.BACK && !backKeyLocked) {
            backKeyLocked=true;
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    backKeyLocked=false;
                }
            },1);
        }
        return true;
    }

    /**
     * This and the remaining handlers return false, leaving those events unhandled.
     */
    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }
}
