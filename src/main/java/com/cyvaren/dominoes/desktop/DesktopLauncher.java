/*
 * Starts the game on the desktop: main builds the platform and the game, links them both ways,
 * then hands the game to an LWJGL3 window, while deviceSettings derives a machine identity from
 * the host name.
 */
package com.cyvaren.dominoes.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.cyvaren.dominoes.DominoGame;
import com.cyvaren.dominoes.http.DeviceSettings;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Starts the game on the desktop in a phone-like portrait window.
 */
public class DesktopLauncher {
    private static final int APP_VERSION=1;

    public static void main(String[] args){
        DesktopPlatform platform=new DesktopPlatform();
        DominoGame game=new DominoGame(platform,deviceSettings());
        // The game takes the platform in its constructor, so the platform's link back to the game
        // can only be set afterwards.
        platform.setGame(game);

        Lwjgl3ApplicationConfiguration config=new Lwjgl3ApplicationConfiguration();
        config.setTitle("Dominoes");
        config.setWindowedMode(480,800);
        config.setForegroundFPS(60);
        // The LWJGL3 application runs its render loop inside this constructor, so main returns
        // only once the window closes.
        new Lwjgl3Application(game,config);
    }

    /**
     * This machine's identity: the device id is derived from the host name, so it is the same on
     * every start.
     */
    public static DeviceSettings deviceSettings(){
        String hostName=hostName();
        // A name-based UUID hashes the host name, so the same name always yields the same id
        // across starts.
        String deviceId=UUID.nameUUIDFromBytes(hostName.getBytes(StandardCharsets.UTF_8)).toString();
        return new DeviceSettings("com.cyvaren.dominoes"
                ,deviceId
                ,"Desktop"
                ,APP_VERSION
                ,System.getProperty("os.name")
                ,System.getProperty("os.version")
                ,hostName);
    }

    private static String hostName(){
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            // When the host name cannot be resolved, HOSTNAME is tried, then the literal
            // "localhost", so machines lacking both share one device id.
            String env=System.getenv("HOSTNAME");
            return env!=null?env:"localhost";
        }
    }
}
