import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends FullCanvas {
	private Image copyrightImage;
	private Display display;
        public blackjack game;
        private Timer timer = new Timer();

	public SplashScreen(Display display,blackjack g) {
		this.display = display;
                this.game = g;
		try
		{

			copyrightImage = Image.createImage("/copyright.png");
			// The counter rises only when the image loads, since the increment follows createImage
			// inside the try.
			++game.loadCount;
                        game.logoScreen.repaint();
                        
		}
		catch (Exception e)
		{
			System.err.println("Failed loading images!");
		}
	}

	public final void keyPressed(int arg0) {
		// Do nothing...
	}

	public final void paint(Graphics g) {
            
        g.setColor(255, 255, 255);
        g.fillRect(0,0,getWidth(),getHeight());

        // The centred picture is the menu screen's background, so menuScreen must exist before
        // this screen paints; initiate creates it first.
        int imageX = this.getWidth() / 2-game.menuScreen.background.getWidth()/2;
        int imageY = this.getHeight() / 2-game.menuScreen.background.getHeight()/2;
        g.drawImage(game.menuScreen.background, imageX, imageY, Graphics.LEFT | Graphics.TOP);


         g.setColor(0x00000000);
         g.fillRect(0, this.getHeight() - 12, this.getWidth(), 12);
         g.drawImage(copyrightImage, this.getWidth() / 2 - 34, this.getHeight() - 11, Graphics.LEFT | Graphics.TOP);
	}

	public final void pointerPressed(int x, int y) {
		// Do nothing...
	}

	public final void showNotify() {
            // leave the splash screen after three seconds
            timer.schedule(new TimerTask() {
                public void run() {
                    exitSplash();
                }
            },3000L);
	}

	private void exitSplash() {
            // Cancelling ends the timer's thread once its single task has run.
            timer.cancel();
            System.gc();
            // Every player is stopped before the menu track starts, so no game sound carries over
            // into the menu.
            game.stopSound();
            game.startSound((byte)0);
            display.setCurrent(game.menuScreen);
	}
}
