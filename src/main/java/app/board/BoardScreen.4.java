package app.board;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.cyvaren.dominoes.DominoGame;
import dominoes.model.Domino;

import java.util.ArrayList;
import java.util.HashMap;

import json.JsonArray;
import json.JsonObject;

public class BoardScreen implements Screen {

    public DominoGame game;
    public Sound clickSound;
    public Sound drawSound;
    public boolean allowBranches;
    public ArrayList<Domino> playerHand = new ArrayList<>();
    ArrayList<Domino> boneyard = new ArrayList<>();
    public ArrayList<Domino> leftChain = new ArrayList<>();
    public ArrayList<Domino> rightChain = new ArrayList<>();
    public ArrayList<Domino> topChain = new ArrayList<>();
    public ArrayList<Domino> bottomChain = new ArrayList<>();
    public int playerScore, botScore;
    public Domino centerTile;
    public boolean playerTurn;
    public boolean autoPlay = true;
    Label boneyardCountLabel;

    HashMap<Integer, Boolean> absentNumbers = new HashMap<>();
    public ArrayList<Domino> opponentHand = new ArrayList<>();
    int actionCounter = 0;

    @Override
    public void dispose() {
        // Both sounds must have been assigned before dispose, or this throws a
        // NullPointerException.
        clickSound.dispose();
        drawSound.dispose();
    }

    // Serializes the current round into the game's preferences.
    public void saveState(boolean finished) {
        JsonObject obj = new JsonObject();

        JsonArray sag = new JsonArray();
        JsonArray sol = new JsonArray();
        JsonArray ust = new JsonArray();
        JsonArray alt = new JsonArray();
        JsonArray tumTaslar = new JsonArray();
        JsonArray oyuncuTaslar = new JsonArray();
        JsonArray robotTaslar = new JsonArray();
        JsonArray oyuncudaYok = new JsonArray();


        for (int i = 0; i < 4; i++) {

            ArrayList<Domino> array;

            if (i == 0)
                array = leftChain;
            else if (i == 1)
                array = rightChain;
            else if (i == 2)
                array = topChain;
            else
                array = bottomChain;


            // The chain written here must match the chain chosen above: leftChain goes to "sag",
            // rightChain to "sol", topChain to "ust" and bottomChain to "alt". A loader has to
            // read the same keys.
            JsonArray jsonArray = i == 0 ? sag : i == 1 ? sol : i == 2 ? ust : alt;

            // Tiles are stored in list order, so each chain's order on the board is kept.
            for (int j = 0; j < array.size(); j++) {
                JsonObject obj2 = new JsonObject();
                obj2.putInt("first", array.get(j).first);
                obj2.putInt("second", array.get(j).second);
                jsonArray.add(obj2);
            }
        }

        obj.putValue("sag", sag);
        obj.putValue("sol", sol);
        obj.putValue("ust", ust);
        obj.putValue("alt", alt);

        // With no center tile, the "orta" key is left out entirely, so a reader must handle its
        // absence.
        if (centerTile != null) {
            JsonObject obj2 = new JsonObject();
            obj2.putInt("first", centerTile.first);
            obj2.putInt("second", centerTile.second);
            // A double is stored unrotated (0) and any other tile at 90.
            obj2.putInt("rotate", centerTile.first == centerTile.second ? 0 : 90);
            obj.putValue("orta", obj2);
        }

        obj.putInt("oyuncuPuan", playerScore);
        obj.putInt("robotPuan", botScore);


        for (int i = 0; i < boneyard.size(); i++) {
            JsonObject obj2 = new JsonObject();
            obj2.putInt("first", boneyard.get(i).first);
            obj2.putInt("second", boneyard.get(i).second);
            tumTaslar.add(obj2);
        }

        for (int i = 0; i < playerHand.size(); i++) {
            JsonObject obj2 = new JsonObject();
            obj2.putInt("first", playerHand.get(i).first);
            obj2.putInt("second", playerHand.get(i).second);
            oyuncuTaslar.add(obj2);
        }

        for (int i = 0; i < opponentHand.size(); i++) {
            JsonObject obj2 = new JsonObject();
            obj2.putInt("first", opponentHand.get(i).first);
            obj2.putInt("second", opponentHand.get(i).second);
            robotTaslar.add(obj2);
        }

        // This always writes exactly seven entries, for pip values 0 through 6. A value with no
        // entry in absentNumbers is added as null.
        for (int i = 0; i < 7; i++) {
            oyuncudaYok.add(absentNumbers.get(i));
        }

        obj.putValue("oyuncudaYok", oyuncudaYok);
        obj.putValue("oyuncuTaslar", oyuncuTaslar);
        obj.putValue("robotTaslar", robotTaslar);
        obj.putInt("robotPuan", botScore);
        obj.putValue("tumTaslar", tumTaslar);

        obj.putBoolean("oyuncuOynuyor", playerTurn);
        obj.putBoolean("merkezTasiYerlesti", allowBranches);
        obj.putBoolean("elBitti", finished);

        // The key joins autoPlay and whether boneyardCountLabel is null, e.g. "truefalse", so each
        // of the four combinations keeps its own saved round and never overwrites another.
        game.prefs.putString((autoPlay) + "" + (boneyardCountLabel == null), obj.toString());
        // Without flush the preferences stay in memory only and are lost if the app exits.
        game.prefs.flush();
    }


}
