package app.board;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;

import com.cyvaren.dominoes.DominoGame;
import dominoes.model.Board;
import dominoes.model.Move;
import dominoes.model.ScreenInputProcessor;
import model.Tile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Random;

import json.JsonArray;
import json.JsonObject;

public class BoardScreen implements Screen {

    public DominoGame game;
    public ArrayList<Tile> playerHand = new ArrayList<>();
    public ArrayList<Tile> opponentHand = new ArrayList<>();
    ArrayList<Tile> boneyard   = new ArrayList<>();
    public Tile centerTile;
    public ArrayList<Tile> leftChain   = new ArrayList<>();
    public ArrayList<Tile> rightChain  = new ArrayList<>();
    public ArrayList<Tile> topChain    = new ArrayList<>();
    public ArrayList<Tile> bottomChain = new ArrayList<>();
    public Tile selectedTile;
    public boolean playerTurn;
    public boolean autoPlay = true;
    public int playerScore, botScore;
    public Label botScoreLabel, playerScoreLabel;
    public Label scoreLabel, statusLabel;
    public Label bonusBubble;
    public int screenWidth, screenHeight;

    public boolean allowBranches;
    public Tile boardAnchor;

    public Sound clickSound, drawSound;
    public Label titleLabel;
    ArrayList<Image> images = new ArrayList<Image>();
    Label messageLabel;
    Label boneyardCountLabel;
    ScreenInputProcessor controller;
    Stage stage;
    public Board board;
    HashMap<Integer, Boolean> absentNumbers = new HashMap<>();
    public void loadGame(){
        game.platform.prepare();

        JsonObject jo = new JsonObject(game.prefs.getString(""+autoPlay+(boneyardCountLabel==null)));

        if(jo.getBoolean("elBitti")){
            System.out.println("el bitti : bitti");
            dealNewRound();
            return;
        }
        JsonArray sag = jo.getArray("sag");
        JsonArray sol = jo.getArray("sol");
        JsonArray ust = jo.getArray("ust");
        JsonArray alt = jo.getArray("alt");
        JsonArray tumTaslar = jo.getArray("tumTaslar");

        JsonArray oyuncuTaslar = jo.getArray("oyuncuTaslar");
        JsonArray robotTaslar = jo.getArray("robotTaslar");
        JsonArray oyuncudaYok = jo.getArray("oyuncudaYok");



        boardAnchor.y = screenHeight * 0.18f;
        playerTurn = jo.getBoolean("oyuncuOynuyor");
        allowBranches= jo.getBoolean("merkezTasiYerlesti");
        // player taslari oyuncudaYok
        for (int i = 0; i < 7; i++) {
            absentNumbers.put(i, oyuncudaYok.getBoolean(i));
        }


        //player taslari
        for (int i = 0; i < oyuncuTaslar.length(); i++) {
            JsonObject ta = oyuncuTaslar.getObject(i);
            Tile tile = new Tile();
            tile.first = ta.getInt("first");
            tile.second = ta.getInt("second");
            playerHand.add(tile);
            board.reveal(tile);

        }
        layoutPlayerHand();

        //robot taslari
        for (int i = 0; i < robotTaslar.length(); i++) {
            JsonObject ta = robotTaslar.getObject(i);
            Tile tile = new Tile();
            tile.first = ta.getInt("first");
            tile.second = ta.getInt("second");
            opponentHand.add(tile);
        }
        layoutOpponentHand();


        for (int j = 0; j < 4; j++) {
            ArrayList<Tile> list = j==0 ? leftChain : j == 1 ? rightChain : j==2 ? topChain: bottomChain;
            JsonArray jsonArray = j==0 ? sag : j == 1 ? sol : j==2 ? ust: alt;
            for (int i = 0; i < jsonArray.length(); i++) {
                JsonObject ta = jsonArray.getObject(i);
                Tile tile = new Tile();
                tile.first = ta.getInt("first");
                tile.second = ta.getInt("second");
                list.add(tile);
                board.reveal(tile);
            }
        }

        if(jo.has("orta")){
            JsonObject ta = jo.getObject("orta");
            Tile tile = new Tile();
            tile.first = ta.getInt("first");
            tile.second = ta.getInt("second");
            tile.rotation = ta.getInt("rotate");
            centerTile = tile;
            board.reveal(tile);
        }

        playerScore = jo.getInt("oyuncuPuan");
        botScore = jo.getInt("robotPuan");
        botScoreLabel.setText(""+botScore);
        playerScoreLabel.setText(""+playerScore);

        //kalan taslar
        for (int i = 0; i < tumTaslar.length(); i++) {
            JsonObject ta = tumTaslar.getObject(i);
            Tile tile = new Tile();
            tile.first = ta.getInt("first");
            tile.second = ta.getInt("second");
            boneyard.add(tile);
        }
        if(boneyardCountLabel!=null)
            boneyardCountLabel.setText(""+boneyard.size());

        if(centerTile!=null){
            if(autoPlay){
                layoutBoard2();
            }else
                layoutBoard();
        }
        for (int i = 0; i < 14-boneyard.size(); i++) {
            images.get(i).setVisible(false);
        }
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if(playerTurn){
                    markPlayable(playerHand);
                }else {
                    playTurn(false);
                }
            }
        },2f);

        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                actionCounter = 1;
            }
        },1f);
    }

    /**
     * Picks and plays one move for the bot. With no legal move it draws from the boneyard and
     * retries, or passes/ends the round when drawing is impossible. finalTurn only matters in that
     * no-move branch: true ends the round as stuck, false hands the turn back to the player.
     */
    public void playTurn(boolean finalTurn){
        ArrayList<Move> moves = new ArrayList<>();

        // how many tiles of each number are not yet on the board
        ArrayList<Integer> kalan = new ArrayList<>();
        for (int i = 0; i <= 6; i++) {
            kalan.add(8);
        }
        if(centerTile!=null){
            kalan.set(centerTile.first, kalan.get(centerTile.first)-1);
            kalan.set(centerTile.second, kalan.get(centerTile.second)-1);
        }

        for (Tile tile : leftChain) {
            kalan.set(tile.first, kalan.get(tile.first)-1);
            kalan.set(tile.second, kalan.get(tile.second)-1);
        }
        for (Tile tile : rightChain) {
            kalan.set(tile.first, kalan.get(tile.first)-1);
            kalan.set(tile.second, kalan.get(tile.second)-1);
        }
        for (Tile tile : topChain) {
            kalan.set(tile.first, kalan.get(tile.first)-1);
            kalan.set(tile.second, kalan.get(tile.second)-1);
        }
        for (Tile tile : bottomChain) {
            kalan.set(tile.first, kalan.get(tile.first)-1);
            kalan.set(tile.second, kalan.get(tile.second)-1);
        }

        for (int i = 0; i < kalan.size(); i++) {
            System.out.println("taslar : "+i+ " - "+kalan.get(i));
        }




        // Once stored wins exceed losses by more than two, numbers recorded as absent from the
        // player's hand count as 0 remaining. Moves that open those numbers then score no "points"
        // advantage.
        if(game.prefs.getInteger("galibiyet")>game.prefs.getInteger("malubiyet")+2){
            for (int i = 0; i < 7; i++) {
                if(absentNumbers.get(i)){
                    System.out.println("oyuncuda yok : "+i);
                    kalan.set(i, 0);
                }
            }
        }

        // markPlayable sets tile.playable and tile.side for the bot's hand; the loop below relies
        // on both, so this call has to come before it.
        markPlayable(opponentHand);
        int leftPlqg=0;
        int rightPlqg=0;
        int topPlqg=0;
        int bottomPlqg=0;

        for (Tile tile : opponentHand) {
            if(tile.playable){
                System.out.println("islek var");
                // Top and bottom chains (indexes 2 and 3) are only evaluated when autoPlay is on;
                // otherwise only left and right are tried.
                int limit =autoPlay ? 4 : 2;
                for (int i = 0; i < limit; i++) {
                    Move move = new Move();
                    move.tile = tile;
                    ArrayList<Tile> list = i == 0 ? leftChain : i == 1 ? rightChain : i==2 ? topChain : bottomChain;
                    // "points" estimates how many tiles of the end value this move leaves open
                    // remain unseen; the first block scores the chain's current open end, the
                    // second block adds the value the tile itself exposes. A chain with exactly
                    // one tile reads centerTile, so it assumes the center has been placed.
                    if(i<2 && centerTile!=null && list.size()==0){
                        move.points += kalan.get(centerTile.second);
                    }else if(list.size()==1){
                        if(list.get(0).first == centerTile.first){
                            move.points += kalan.get(list.get(0).second);
                        }else if(list.get(0).second == centerTile.first){
                            move.points += kalan.get(list.get(0).first);
                        }
                    }else if(list.size() > 1){
                        // In a chain of two or more, the value shared by the last two tiles tells
                        // which side of the last tile is exposed.
                        if(list.get(list.size()-1).first == list.get(list.size()-2).first){
                            move.points = kalan.get(list.get(0).second);
                        }else if(list.get(list.size()-1).first == list.get(list.size()-2).second){
                            move.points = kalan.get(list.get(0).second);
                        }else if(list.get(list.size()-1).second == list.get(list.size()-2).first){
                            move.points = kalan.get(list.get(0).first);
                        }else if(list.get(list.size()-1).second == list.get(list.size()-2).second){
                            move.points = kalan.get(list.get(0).first);
                        }
                    }
                    boolean fits = false;
                    // A move is recorded only for the chain markPlayable put in tile.side, or as
                    // the opening tile (chain -1) when the board is empty. One playable tile
                    // therefore yields at most one Move per chain index.
                    if(centerTile==null || tile.side==i){
                        fits = true;
                        if(centerTile==null){
                            move.chain = -1;
                        }else{
                            if(list.size()==0){
                                move.chain = i;

                                System.out.println("islek yona :"+move.chain);

                                if(tile.first == centerTile.first){
                                    move.points += kalan.get(tile.second);
                                }else if(tile.second == centerTile.first){
                                    move.points += kalan.get(tile.first);
                                }
                            }else{
                                move.chain = i;

                                // The value that matches the chain end is covered, so the other
                                // value becomes the new open end and its remaining count is added.
                                // Example: end 4, tile 4|2 adds kalan[2].
                                if(tile.first == list.get(list.size()-1).first){
                                    move.points += kalan.get(tile.second);
                                }else if(tile.first == list.get(list.size()-1).second){
                                    move.points += kalan.get(tile.second);
                                }else if(tile.second == list.get(list.size()-1).first){
                                    move.points += kalan.get(tile.first);

                                }else if(tile.second == list.get(list.size()-1).second){
                                    move.points += kalan.get(tile.first);


                                }
                            }


                        }
                    }

                    if(fits)
                        moves.add(move);

                    // open end values of every chain and the bonus this tile would add
                    if(autoPlay){

                        for (int j = 0; j < 4; j++) {
                            ArrayList<Tile> list2 = j == 0 ? leftChain : j == 1 ? rightChain : j==2 ? topChain : bottomChain;

                            int puan =0;
                            if(j<2 && centerTile!=null && list2.size()==0){
                                // An empty left or right arm exposes the center directly; a double
                                // center counts both halves, e.g. 5|5 gives 10 on each empty arm.
                                puan += centerTile.first == centerTile.second ? centerTile.first*2 : j==0 ? centerTile.first : centerTile.second;
                                System.out.println("besli pu  -"+puan );
                            }else if(list2.size()==1){
                                if(list2.get(0).first==centerTile.first){
                                    puan = list2.get(0).first == list2.get(0).second ? list2.get(0).second*2 : list2.get(0).second;
                                }else if(list2.get(0).second==centerTile.first){
                                    puan = list2.get(0).first == list2.get(0).second ? list2.get(0).first*2 : list2.get(0).first;

                                }

                            }else if(list2.size() != 0){
                                if(list2.get(list2.size()-1).first == list2.get(list2.size()-2).first){
                                    puan = list2.get(list2.size()-1).first == list2.get(list2.size()-1).second ? list2.get(list2.size()-1).second*2 : list2.get(list2.size()-1).second;
                                }else if(list2.get(list2.size()-1).first == list2.get(list2.size()-2).second){
                                    puan = list2.get(list2.size()-1).first == list2.get(list2.size()-1).second ? list2.get(list2.size()-1).second*2 :list2.get(list2.size()-1).second;
                                }else if(list2.get(list2.size()-1).second== list2.get(list2.size()-2).first){
                                    puan = list2.get(list2.size()-1).first == list2.get(list2.size()-1).second ? list2.get(list2.size()-1).first*2 : list2.get(list2.size()-1).first;

                                }else if(list2.get(list2.size()-1).second== list2.get(list2.size()-2).second){
                                    puan = list2.get(list2.size()-1).first == list2.get(list2.size()-1).second ? list2.get(list2.size()-1).first*2 : list2.get(list2.size()-1).first;
                                }
                            }

                       if(j==0)
                        leftPlqg = puan;
                    else if(j==1)
                        rightPlqg = puan;
                    else if(j==2)
                        topPlqg = puan;
                    else if(j==3)
                        bottomPlqg = puan;


                            // The bonus is the open-end value this tile would show on chain j,
                            // replacing that chain's current end. Example: end 3, tile 3|5 gives
                            // 5; tile 3|3 gives 6.
                            if(tile.side==j){
                                int p = 0;
                                if(centerTile==null)
                                    p = tile.first + tile.second;

                                else if(list2.size()==0){
                                    if(tile.first == (j==1 ? centerTile.second : centerTile.first)){
                                        p+= tile.first == tile.second ? tile.second*2 : tile.second;
                                    }else if(tile.second == (j==1 ? centerTile.second : centerTile.first))
                                        p+= tile.first == tile.second ? tile.first*2 : tile.first;
                                }else{
                                    if(tile.first == list2.get(list2.size()-1).first){
                                        p+= tile.first == tile.second ? tile.second*2 : tile.second;
                                    }else if(tile.first == list2.get(list2.size()-1).second){
                                        p+= tile.first == tile.second ? tile.second*2 : tile.second;
                                    }else if(tile.second == list2.get(list2.size()-1).first){
                                        p+= tile.first == tile.second ? tile.first*2 : tile.first;

                                    }else if(tile.second == list2.get(list2.size()-1).second){
                                        p+= tile.first == tile.second ? tile.first*2 : tile.first;

                                    }
                                }
                                if(j==0)
                                    move.leftBonus=p;
                                else if(j==1)
                                    move.rightBonus=p;
                                else if(j==2)
                                    move.topBonus=p;
                                else if(j==3)
                                    move.bottomBonus=p;

                            }

                        }
                    }
                }
            }
        }

        System.out.println("hamle sayisi  :"+moves.size());


        // No legal move: without a boneyard (boneyardCountLabel null) or with it empty the bot
        // passes, otherwise it draws one tile and tries again after 1s.
        if(moves.size()==0){

                if(boneyardCountLabel==null || boneyard.size() ==0){
                    // finalTurn true means the player is also blocked, so the round ends as stuck
                    // and the bot's hand is shown.
                    if(finalTurn){
                    titleLabel.setVisible(true);
                        titleLabel.setText(game.bundle.get("winner"));

                    for (int i = 0; i < opponentHand.size(); i++) {
                        board.reveal(opponentHand.get(i));
                    }

                    messageLabel.addAction(Actions.sequence(Actions.alpha(1f,0.3f)));
                    messageLabel.setText(game.bundle.get("sstuck"));
                    showRoundResult();

                }else{
                    messageLabel.setText(game.bundle.get("passes"));
                    messageLabel.addAction(Actions.sequence(Actions.alpha(0),Actions.alpha(1f,1f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    messageLabel.addAction(Actions.sequence(Actions.alpha(0f,1f)));
                                    playerTurn = true;
                                    markPlayable(playerHand);
                                }
                            })));
                }

            }else{
                // Hides one still-visible boneyard image at random. This loops forever if none is
                // visible, so images must stay in step with boneyard.size().
                Image b = null;
                do{
                    int index = new Random().nextInt(images.size());
                    b = images.get(index);
                }while (!b.isVisible());

                b.setVisible(false);

                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        if(game.prefs.getBoolean("sound", true))
                            drawSound.play(1f);
                    }
                }, 0.3f);

                Random r = new Random();
                // Drawn tiles start at the right edge, mid-height, so layoutOpponentHand animates
                // them into the hand.
                Tile t = boneyard.get(r.nextInt(boneyard.size()));
                t.x = screenWidth;
                t.y = screenHeight/2f;
                opponentHand.add(t);//bot
                boneyard.remove(t);

                // State is saved right after the draw so reloading does not redo or lose it.
                saveState(false);

                boneyardCountLabel.setText(""+boneyard.size());
                layoutOpponentHand();
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        playTurn(false);

                    }
                }, 1f);

            }

        }else{

            // Move score under autoPlay is the sum of all open ends after the move: the three
            // other chains' current ends plus this tile's new end. The opening move scores its pip
            // total, e.g. 2|3 gives 5.
            if(autoPlay){
                for (Move move : moves) {
                    int p = move.chain==-1 ? move.tile.first+move.tile.second : move.chain==0 ? rightPlqg+topPlqg
                            +bottomPlqg+move.leftBonus : move.chain==1 ? leftPlqg+topPlqg+bottomPlqg+move.rightBonus :
                            move.chain==2 ? rightPlqg+leftPlqg+bottomPlqg+move.topBonus : move.chain==3 ?
                                    rightPlqg+leftPlqg+topPlqg+move.bottomBonus : 0;
                    move.score = p;

                }
            }



            for (int i = 0; i < moves.size(); i++) {
                System.out.println("hamle puana k : "+moves.get(i).score);
            }

            // The comparator only orders moves once stored wins exceed losses by more than one.
            // First it puts higher multiples of five first (score 15 before 10, non-multiples
            // count as 0), then it puts lower "points" first, which opens numbers with fewer
            // unseen tiles. Otherwise every pair compares equal and the stable sort keeps the
            // generation order.
            Collections.sort(moves, new Comparator<Move>() {
                @Override
                public int compare(Move o1, Move o2) {
                    int deger = 0;
                    if(autoPlay){
                        if(game.prefs.getInteger("galibiyet")>game.prefs.getInteger("malubiyet")+1) {
                            int den2 = o2.score % 5 == 0 ?  o2.score / 5 : 0;
                            int num2 = o1.score;

                            int den1 = num2 % 5 == 0 ?  num2 / 5 : 0;

                            deger = Integer.compare(den2, den1);

                        }
                    }

                    if(game.prefs.getInteger("galibiyet")>game.prefs.getInteger("malubiyet")+1) {
                        if (deger == 0) {
                            deger = Integer.compare(o1.points, o2.points);
                        }
                    }

                    return deger;
                }
            });

            Move m = moves.get(0);
            board.reveal(m.tile);

            System.out.println("olasılık : "+m.points);

            int addedScore = 0;

            // A double as the opening tile enables the top and bottom branches; any other opening
            // tile is turned 90 degrees.
            if(m.chain==-1){
                centerTile = m.tile;
                addedScore = m.tile.first + m.tile.second;
                if(m.tile.first==m.tile.second)
                    allowBranches = true;
                else {
                    System.out.println("orta tasi :"+m.chain);

                    centerTile.offset = 0;
                    centerTile.rotation = 90;
                }
            }else if(m.chain == 0){
                addedScore = rightPlqg+topPlqg+bottomPlqg + m.leftBonus;
                leftChain.add(m.tile);//sol bagla
            }
            else if(m.chain == 1){
                addedScore = leftPlqg+topPlqg+bottomPlqg + m.rightBonus;
                rightChain.add(m.tile);
            }
            else if(m.chain==2){
                addedScore = rightPlqg+leftPlqg+bottomPlqg + m.topBonus;
                topChain.add(m.tile);
            }
            else if(m.chain==3){
                addedScore = rightPlqg+topPlqg+leftPlqg + m.bottomBonus;
                bottomChain.add(m.tile);
            }

            System.out.println("beslif : "+leftPlqg);
            System.out.println("beslif : "+rightPlqg);
            System.out.println("beslif : "+topPlqg);
            System.out.println("beslif : "+bottomPlqg);

            float time = 0.5f;

            System.out.println("besli puan : "+addedScore+" -- ");

            // Only sums that are positive multiples of five score, e.g. ends 5+6+4 give 15. The
            // label is updated only when the bubble animation finishes, and the turn hand-off
            // waits an extra second so the animation can play.
            if(autoPlay && addedScore>0 && addedScore%5==0){
                time = 1.5f;
                botScore+=addedScore;

                bonusBubble.setText(""+addedScore);
                bonusBubble.setVisible(true);
                bonusBubble.setPosition(screenWidth*0.44f,screenHeight*0.7f);

                bonusBubble.addAction(Actions.sequence(
                        Actions.alpha(1f,1f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                System.out.println("yakin mi :  tmm");
                                bonusBubble.addAction(Actions.sequence(
                                        Actions.moveTo(botScoreLabel.getX(),botScoreLabel.getY(),0.5f),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                System.out.println("yakin mi :  tmm mi");
                                                botScoreLabel.setText(""+botScore);
                                                bonusBubble.setVisible(false);
                                            }
                                        })));
                            }
                        })));

            }


            opponentHand.remove(m.tile);
            layoutOpponentHand();
            // layoutBoard2 returns true when the layout needs extra time, which delays the
            // hand-off by one more second.
            if(autoPlay)
                time +=layoutBoard2() ? 1f :0f;
            else
                layoutBoard();

            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    // An empty bot hand ends the round; the player's tiles are all flagged
                    // playable before the result is shown.
                    if(opponentHand.size()==0){
                        for (int i = 0; i < playerHand.size(); i++) {
                            playerHand.get(i).playable = true;
                        }
                        playerTurn = true;

                        titleLabel.setVisible(true);
                        titleLabel.setText(game.bundle.get("sstuck"));
                        showRoundResult();
                    }else{
                        playerTurn = true;
                        markPlayable(playerHand);

                    }
                }
            }, time);

        }
    }


    float elapsed = 0;
    int actionCounter = 0;
    int delay = 100;

}
