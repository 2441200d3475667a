package com.prinolix.agent.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.Timer;

/** This class is responsible for animating an image defined by a number of images. */
public class AnimatedLabel extends JLabel
{
   /** This view's icons. */
   private final Icon[] icons;
   /** timer method to loop the frames. */
   private final Timer timer;
   /** The position in the images we are currently on. */
   private int currentIconIndex = 0;

   /** Millisecond conversion constant */
   private static final int MILLISECONDS_PER_SECOND = 1000;
   /**
    * 
    * This class is designed to animate over a set of images and set icons
    * into its self.
    * 
    * The files are named with the base name followed by a one based
    * sequence number and ".png", for example file1.png, file2.png, file3.png.
    * 
    * The icons are loaded through the UIContext.
    * It will throw an IllegalArgumentException if the base name is empty
    * or the number of images is zero.
    * Cycles over the images at a rate of one cycle per second.
    * @param baseImageName the base name of the file to make animated
    * @param numImages the number of images to animate
    */
   public AnimatedLabel(String baseImageName, int numImages) 
   {
      // The default frame delay is 1000 / numImages ms, using integer division. For example, 4
      // images give 250 ms per frame (one cycle per second), and 3 images give 333 ms.
      this(baseImageName, numImages, numImages == 0 ? 0 : MILLISECONDS_PER_SECOND/numImages);
   }

   /**
    * This class is designed to animate over a set of images and set icons
    * into its self.
    * 
    * The files are named with the base name followed by a one based
    * sequence number and ".png", for example file1.png, file2.png, file3.png.
    * 
    * The icons are loaded through the UIContext.
    * It will throw an IllegalArgumentException if the base name is empty,
    * the number of images is zero or the delay is negative.
    * Cycles over the images at the given rate given
    * @param baseImageName the base name of the file to make animated
    * @param delayInterval Number of milliseconds between frames in the animation
    * @param numImages the number of images to animate
    */
   private AnimatedLabel(String baseImageName, int numImages, int delayInterval)
   {
      // A null or empty base name, zero images or a negative delay is rejected before any icon is
      // loaded.
      if (baseImageName == null || baseImageName.length() == 0
          || numImages == 0 || delayInterval < 0)
      {
         throw new IllegalArgumentException();
      }

      // Fill in the icons array from 1 to the numImages.
      icons = new Icon[numImages];
      
      // File numbers are one-based, so icons[0] is loaded from baseImageName + "1.png".
      for (int i = 1; i <= numImages; i++)
      {
         icons[i-1] = UIContext.getInstance().getIcon(baseImageName + i + ".png");
      }

      setOpaque(false);
      
      timer = new Timer(delayInterval, new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            // Pre-increment then wrap: after the last frame the animation returns to index 0.
            if (++currentIconIndex >= icons.length)
            {
               currentIconIndex = 0;
            }

            setIcon(icons[currentIconIndex]);
         }
      });

      // Animation starts at construction, so calling start() again throws until stop() has been
      // called.
      start();
   }

   /** Starts the timer that will cycle the images provided. */
   public void start()
   {
      if (timer.isRunning())
      {
         throw new IllegalStateException("animated label already running");
      }
      
      // Restarting always shows the first frame and resets the speed to 1.0, discarding any
      // earlier setSpeed.
      currentIconIndex = 0;
      setIcon(icons[currentIconIndex]);
      setSpeed(1.0);
      timer.start();
   }

   /**
    * General purpose "isRunning" method
    * @return <code>true</code> if running
    */
   public boolean isRunning() {
       return timer.isRunning();
   }

   /**
    * Sets the delay between frames as a multiple of the default delay.
    * 1.0 is one animation cycle per second.
    * @param percentage the factor applied to the delay of one animation cycle per second.
    */
   public void setSpeed(double percentage)
   {
       // Validate input
       if ((percentage < 0.0) || (percentage > 4.0))
       {
          throw new IllegalArgumentException(
              "animated label speed must be between 0.0 and 4.0 as a percentage: " + percentage);
       }
      
       // Integer division comes before scaling. With 4 icons and 2.0 the delay is 250 * 2 = 500 ms
       // per frame, so larger values slow the animation, and 0.0 gives a zero delay.
       int delayInterval = (int)((MILLISECONDS_PER_SECOND / icons.length) * percentage);
       timer.setDelay(delayInterval);
   }

   /** Canceling the current timer. */
   public void stop()
   {
      if (!timer.isRunning())
      {
         throw new IllegalStateException("animated label not running");
      }
      
      timer.stop();
      // Stopping resets the label to the first frame, so a stopped label always shows icon 1.
      currentIconIndex = 0;
      setIcon(icons[currentIconIndex]);
   }
}
