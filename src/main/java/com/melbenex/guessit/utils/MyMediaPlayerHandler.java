/*
 * Plays one short sound from the app's assets at a time through a single MediaPlayer. Each play
 * method releases any existing player, builds a new one with this object as its prepared and
 * completion listener, and loads the named mp3. It then starts asynchronous preparation.
 * onPrepared starts playback, and onCompletion releases the player and clears the field. Starting
 * a sound therefore cuts off whatever is playing.
 */
package com.melbenex.guessit.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class MyMediaPlayerHandler implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener{

   /**
    * The player field is null before the first sound and after a sound has finished.
    */
   private MediaPlayer player;
   private Context context;

   public MyMediaPlayerHandler(Context context) {
      this.context = context;
   }

   /**
    * Registering this object as both listeners ties the start and clean-up of playback to the two
    * callbacks below.
    */
   private void initPlayer() {
      player = new MediaPlayer();
      player.setOnPreparedListener(this);
      player.setOnCompletionListener(this);

   }

   public void playCorrectAnswer() {

      // Any previous player is released before a new one is made, which stops a sound that is
      // still playing and frees its resources.
      if (player == null) {
         initPlayer();
      } else {
         player.release();
         initPlayer();
      }

      try{
         AssetManager assets = context.getAssets();
         AssetFileDescriptor fd = assets.openFd("Answer_correct.mp3");
         // The offset and length are needed because openFd returns a descriptor into the packaged
         // asset data, not a standalone file. The player keeps its own copy, so ours is closed.
         player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
         fd.close();
         player.setVolume(1.0f, 1.0f);
         // prepareAsync returns at once, and the sound starts later in onPrepared.
         player.prepareAsync();
      } catch(IOException e) {
         e.printStackTrace();
      }
   }

   /**
    * This method follows the same steps as playCorrectAnswer, with a different asset file.
    */
   public void playCountdownSound() {

      if (player == null) {
         initPlayer();
      } else {
         player.release();
         initPlayer();
      }

      try{
         AssetManager assets = context.getAssets();
         AssetFileDescriptor fd = assets.openFd("Starter.mp3");
         player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
         fd.close();
         player.setVolume(1.0f, 1.0f);
         player.prepareAsync();
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   public void playFalseAnswer() {

      if (player == null) {
         initPlayer();
      } else {
         player.release();
         initPlayer();
      }

      try{
         AssetManager assets = context.getAssets();
         AssetFileDescriptor fd = assets.openFd("Answer_false.mp3");
         player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
         fd.close();
         player.setVolume(1.0f, 1.0f);
         player.prepareAsync();
      } catch(IOException e) {
         e.printStackTrace();
      }
   }

   public void playEndClap() {

      if (player == null) {
         initPlayer();
      } else {
         player.release();
         initPlayer();
      }

      try{
         AssetManager assets = context.getAssets();
         AssetFileDescriptor fd = assets.openFd("End_clap.mp3");
         player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
         fd.close();
         player.setVolume(1.0f, 1.0f);
         player.prepareAsync();
      } catch(IOException e) {
         e.printStackTrace();
      }
   }

   public void playEndNoGoodAnswers() {

      if (player == null) {
         initPlayer();
      } else {
         player.release();
         initPlayer();
      }

      try{
         AssetManager assets = context.getAssets();
         AssetFileDescriptor fd = assets.openFd("End_no_good_answers.mp3");
         player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
         fd.close();
         player.setVolume(1.0f, 1.0f);
         player.prepareAsync();
      } catch(IOException e) {
         e.printStackTrace();
      }
   }

   /**
    * The null check covers the state before the first sound and after completion.
    */
   public boolean isPlaying() {
      return player != null && player.isPlaying();
   }

   @Override
   public void onPrepared(MediaPlayer mp) {
      // Playback starts on the field's player. This works because only the newest player, which
      // the field holds, is still prepared and unreleased.
      player.start();
      Log.d("PLAYER HANDLER", "sound started");
   }

   @Override
   public void onCompletion(MediaPlayer mp) {
      // The field is set to null after release, so the next play call takes the init path instead
      // of releasing an already released player.
      player.release();
      player = null;
      Log.d("PLAYER HANDLER", "sound stoped");

   }
}
