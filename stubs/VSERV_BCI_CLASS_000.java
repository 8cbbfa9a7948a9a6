/*
 * Stand-in for the ad SDK's start-up ad (an ad service is not rebuilt here). It shows no ad and
 * hands control straight to the MIDlet's startGame.
 */
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VSERV_BCI_CLASS_000 {
    private MIDlet midlet;

    public VSERV_BCI_CLASS_000(MIDlet midlet, Hashtable config) {
        this.midlet = midlet;
    }

    public void showAtStart() {
        ((blackjack) midlet).startGame();
    }
}
