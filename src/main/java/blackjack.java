/*
 * MIDlet that owns every screen, the score store and six sound players, and moves between screens
 * through a shared currentScreenName string that the screens check when hidden to decide whether
 * to stop the music. startApp only builds a configuration table and passes it to
 * VSERV_BCI_CLASS_000. startGame loads the sounds, opens the score store, fills the text screens,
 * shows the logo screen and then calls initiate for the rest, in that order, because initiate
 * reads scoreStore. select maps menu rows to screens, submit takes the player's name and loads
 * their score into the game screen, and destroyApp saves the store.
 */
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class blackjack extends MIDlet {
    public Display display;
    public GameScreen gameScreen;

    public  TextScreen aboutScreen;
    public  TextScreen instructionsScreen;
    public  HighScoreScreen scoreScreen;
    public MenuScreen menuScreen;
    public ScoreStore scoreStore;
    /**
     * Copied from the store's score for the selected player.
     */
    public int currentScore;
    public String playerName;
    public boolean nameSubmitted;
    public NameInputScreen nameInputScreen;
    public LogoScreen logoScreen;
    public SplashScreen splashScreen;
    /**
     * Reset to 0 by startGame and raised by the splash screen when its image loads.
     */
    public int loadCount;
    /**
     * Holds one of the literals "menu", "scoreScreen", "abtScreen", "instScreen", "textinput",
     * "screen" or "", as assigned throughout this class and the screens.
     */
    public String currentScreenName;
    public Player menuMusic,dealMusic,betMusic,clearBetMusic,winMusic,loseMusic;
    public InputStream soundStream;
    static Hashtable vservConfigHashTable;



    public void initiate() {

        menuScreen = new MenuScreen(this);
        // The splash constructor repaints logoScreen, and its paint uses menuScreen, so both must
        // exist before this line runs.
        splashScreen = new SplashScreen(display,this);

        // Prepare screens

        gameScreen = new GameScreen(this);
        scoreScreen = new HighScoreScreen(this);

        nameInputScreen = new NameInputScreen(this);
        // Reads scoreStore, which must already have been opened by startGame.
        nameInputScreen.store = scoreStore.storeName;
    }

    public void startMidlet() throws MIDletStateChangeException {
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean b) {
        try {
            // Save errors are dropped so the MIDlet can still be destroyed.
            scoreStore.save();
        } catch (Exception e) {
        }
    }

// sound manager
    public void loadsound()
    {
        try{
         SoundManager("menu.mid",(byte)0);
         SoundManager("deal.mid",(byte)1);
         SoundManager("bet.mid",(byte)2);
         SoundManager("clear_bet.mid",(byte)3);
         SoundManager("win.mid",(byte)4);
         SoundManager("lose.mid",(byte)5);
        // The argument sets only the menu track; -1 makes it loop without end, and every other
        // sound plays once.
        setLoopCount(-1);
        }
        catch(Exception e)
        {
          System.out.println("Exception1111111:"+e);
        }

    }

    /**
     * Opens the named resource and builds, realizes and stores a player in the slot selected by
     * typ, 0 to 5. Any failure is printed and leaves that slot null; a typ outside 0 to 5 creates
     * nothing. soundStream keeps the stream opened last.
     */
    public void SoundManager(String url,byte typ)
    { try
      { soundStream = getClass().getResourceAsStream(url);
        String contentType = contentTypeFor(url);
       switch(typ)
      {
         case 0:
         {   
		  menuMusic = Manager.createPlayer(soundStream, contentType);

              menuMusic.realize();

    // Get the control
             menuMusic.getControl("VolumeControl");
              
             break;
         }
          case 1:
         {
		dealMusic = Manager.createPlayer(soundStream, contentType);

              dealMusic.realize();

    // Get the control
             dealMusic.getControl("VolumeControl");

             break;
         }
          case 2:
         {
		 betMusic = Manager.createPlayer(soundStream, contentType);

              betMusic.realize();

    // Get the control
             betMusic.getControl("VolumeControl");

             break;
         }
         case 3:
         {
		clearBetMusic = Manager.createPlayer(soundStream, contentType);

              clearBetMusic.realize();

    // Get the control
             clearBetMusic.getControl("VolumeControl");

             
             break;
         }
          case 4:
         {
		winMusic = Manager.createPlayer(soundStream, contentType);

              winMusic.realize();

    // Get the control
             winMusic.getControl("VolumeControl");

             
             break;
         }

          case 5:
         {
		loseMusic = Manager.createPlayer(soundStream, contentType);

              loseMusic.realize();

    // Get the control
             loseMusic.getControl("VolumeControl");

             
             break;
         }
      }

      }catch (Exception e) {
                System.out.println("Exception  in sound " + e.toString());
            }

    }

    /**
     * Maps the file extension to a MIME type; an unknown extension is printed and gives null.
     */
    private static String contentTypeFor(String fname) {

        String type = null;
        // Use the extension in the filename to determine the content type

        if (fname.endsWith("wav")) {
            type = "audio/x-wav";
        } else if (fname.endsWith("jts")) {
            type = "audio/x-tone-seq";
        } else if (fname.endsWith("mid")) {
            type = "audio/midi";
        } else {
            System.out.println("Cannot guess content type from URL: "
                    + fname);
        }
        return type;
    }

    public void setLoopCount(int loopcount)
    { try
     {
      // If a player is null because its load failed, the exception is caught here and the players
      // after it keep their default loop count.
      menuMusic.setLoopCount(loopcount);
      dealMusic.setLoopCount(1);
      betMusic.setLoopCount(1);
      clearBetMusic.setLoopCount(1);
      winMusic.setLoopCount(1);
      loseMusic.setLoopCount(1);
     }catch(Exception e)
     { System.out.println("Error set loop"+e.toString()); }

    }

    public void startSound( byte sound)
    {
    try{
        // Nothing plays while sound is off; the slot numbers match those given to SoundManager in
        // loadsound.
        if(menuScreen.soundOn)
         {
         switch(sound)
         {
             case 0:
             {
              menuMusic.start();
             break;
            }
             case 1:
             {
              dealMusic.start();
             break;
             }
              case 2:
             {
              betMusic.start();
             break;
             }
              case 3:
             {
               clearBetMusic.start();
             break;
             }
              case 4:
             {
               winMusic.start();
             break;
             }
             case 5:
             {
               loseMusic.start();
             break;
             }
           }
         }
           }
             catch(Exception e)
             { System.out.println("Error sound"+e.toString()); }

    }

    public void stopSound()
    {try
    {   menuMusic.stop();  dealMusic.stop(); betMusic.stop(); clearBetMusic.stop(); winMusic.stop();
        loseMusic.stop();

    }catch(Exception e){ System.out.println("Error stop sound"+e.toString()); }
    }

    /**
     * Takes only the first non-empty submission per name entry; select resets nameSubmitted when
     * the entry screen reopens. A name of only spaces counts as empty.
     */
    public void submit(String name) {
        if ( !nameSubmitted ) {
            if ( !name.trim().equals("") ) {
                playerName = name.trim();
               
                nameInputScreen.active = false;
                nameSubmitted = true;
                // Loads the named player's record; its score flows through currentScore into the
                // game screen before the screen name becomes "screen".
                scoreStore.selectPlayer(playerName);
                currentScore = scoreStore.score;
                gameScreen.score = currentScore;
                gameScreen.refresh();
                currentScreenName = "screen";
            }
        }
    }

        /**
         * row is the menu row. gameStarted chooses between two layouts: with it true every item
         * moves down one row and row 0 becomes "return to game". Row 6 (or 7) only toggles the
         * menu's toggled flag and repaints.
         */
        public void select(int row, boolean gameStarted)
        { if(gameStarted==false)
          {
              // Flips the toggled flag; no screen changes.
              if(row==6)
              {
                  if(menuScreen.toggled)
                  {
                   menuScreen.toggled=false ;
                  }
                   else
                   menuScreen.toggled=true;
                    menuScreen.repaint();
                     return;
              }

            if(row==1)
             {
                currentScreenName="abtScreen";
                display.setCurrent(aboutScreen);
                return; }

            if(row==2)
             { currentScreenName="instScreen" ;
                display.setCurrent(instructionsScreen);
                return; }

            if(row==5)
             {  currentScreenName="scoreScreen";
                scoreScreen.loadScores();
                display.setCurrent(scoreScreen);
                return; }

            // New name entry: nameSubmitted is cleared so that the next submit is accepted.
            if(row==0)
             { nameSubmitted=false;
                nameInputScreen.open();
                nameInputScreen.active = true;
                currentScreenName="textinput";
                display.setCurrent(nameInputScreen);
                return; }
          }
          else
          {
             if(row==7)
              {
                  if(menuScreen.toggled)
                  {
                    
                    menuScreen.toggled=false;
                  }
                   else
                   menuScreen.toggled=true;
                    menuScreen.repaint();
                     return;
              }
                   if(row==2)
             {
                currentScreenName="abtScreen";
                display.setCurrent(aboutScreen);
                return; }

            if(row==3)
             { currentScreenName="instScreen" ;
                display.setCurrent(instructionsScreen);
                return; }

            if(row==6)
             {  currentScreenName="scoreScreen";
                scoreScreen.loadScores();
                display.setCurrent(scoreScreen);
                return; }

            if(row==1)
             { nameSubmitted=false;
                nameInputScreen.open();
                nameInputScreen.active = true;
                currentScreenName="textinput";
                display.setCurrent(nameInputScreen);
                return; }
             // Row 0 in the in-game layout returns to the game. It stops the music and clears
             // gameStarted, so the menu goes back to the first layout.
             if (row==0) {
                 stopSound();
                
                menuScreen.gameStarted = false;
                display.setCurrent(gameScreen);
             }
          }
        }

        /**
         * Reloads the score for the current playerName into the game screen without refreshing it.
         */
        public void setscore()
        {    scoreStore.selectPlayer(playerName);
            currentScore = scoreStore.score;
            
             gameScreen.score = currentScore;
        }



    public void startGame() {
        nameSubmitted = false;
        loadCount=0;
        currentScreenName="";
        loadsound();
        display = Display.getDisplay(this);


        try {
            // A failure is only printed; initiate and the sound-setting check below both read
            // scoreStore.
            scoreStore = ScoreStore.getInstance(this, "blackjack");
        } catch (Exception exception) {
            System.out.println("Exception:" + exception);
        }



        aboutScreen = new TextScreen( "About", this);
        instructionsScreen = new TextScreen ( "Instructions", this);
        aboutScreen = new TextScreen("About", this);
        aboutScreen.addText("Copyright :");
        aboutScreen.addText("Acme Studio Co.");
        aboutScreen.addText(" ");
        aboutScreen.addText("URL :");
        aboutScreen.addText("www.acmestudio.example");
        aboutScreen.addText(" ");
        aboutScreen.addText("SUPPORT :");
        aboutScreen.addText("support@acmestudio.example");
        aboutScreen.addText(" ");
        aboutScreen.addText(" ");
        aboutScreen.addText("21 BlackJack 2 :");
        aboutScreen.addText("Version 1.0");


           // Each addText call wraps into as many lines as it needs, so this paragraph fills
           // several pages.
           instructionsScreen.addText("The objective of the game is to have a higher point total than the dealer without crossing a limit of 21 points. The game starts with 5000 credits and the player can bet upto a maximum of 5000 credits. Each ace counts as either 1 point or 11 points, face cards (kings, queens, and jacks) count 10 points each, and all other cards (2 through 10) count their face value. You can Hit, Stand, Split or Double during the game. Ranking is based on the amount won.");
           instructionsScreen.addText("Use Left/Right arrows or 4(Left) and 6(Right) to select amount to bet and 5(Fire) key to confirm the bet, The right softkey to 'deal' the cards, the arrow keys or 1(Hit), 2(Stand), 3(Double), 4(surrender) to perform their respective actions.");

          logoScreen = new LogoScreen(display,this ); 
         logoScreen.screenName="logo";

         // The logo screen is current before initiate builds the rest, and the splash constructor
         // repaints it.
         display.setCurrent(logoScreen);
         logoScreen.repaint();
         initiate();

         try
           {
           // A stored setting of 0 means sound on; any other value turns it off.
           if(scoreStore.soundSetting==0)
           menuScreen.soundOn = true;

           else
           menuScreen.soundOn = false;

           }catch(Exception e)
          { System.out.println(e); }

        System.gc();
    }

    protected void startApp() {
      // The table is kept in a static field and holds only the four string pairs set below.
      vservConfigHashTable = new Hashtable();
		vservConfigHashTable.put("showAt","both");
		vservConfigHashTable.put("appId_start","YOUR_APP_ID");
		vservConfigHashTable.put("categoryId","25");
		vservConfigHashTable.put("viewMandatory_start","true");
		
	    // The MIDlet and the table are handed to VSERV_BCI_CLASS_000, whose showAtStart is called;
	    // startApp does nothing else.
	    VSERV_BCI_CLASS_000  vservObj =  new VSERV_BCI_CLASS_000(this,vservConfigHashTable);
		vservObj.showAtStart();
    }
}
