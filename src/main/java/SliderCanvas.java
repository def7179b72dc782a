/*
 * Runs a single-screen side-scrolling runner game on a MIDP game canvas, driven by one loop thread
 * that, every frame, either plays a frame of the run through updateGame or draws a menu-style
 * screen through renderState, then flushes and sleeps to hold about 46 ms per frame. Key callbacks
 * only set static flags, and the loop consumes them, using the held and latched flags so that one
 * press acts once. Almost all state is static and shared: a byte state machine moves from splash
 * through the sound prompt, a second splash, the home menu, character select, run setup, play,
 * game over and the optional score upload, then back to the menu. initGame must run first, because
 * it sets the screen size, the image bank and the saved settings. The splash screen then calls
 * loadImages, which allocates every image, array and text the later states read. Settings are
 * written to one record by loadSettings and saveSettings in a fixed field order.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * The canvas is its own loop Runnable and its own listener for the name entry form's OK command,
 * so both the game thread and the UI callback thread write the same static fields.
 */
public final class SliderCanvas extends GameCanvas implements Runnable, CommandListener {

    //store Strings here
    public static final StringBuffer texts[] = new StringBuffer[20];
    /**
     * Holds the name form only from the upload prompt until the OK command arrives, when
     * commandAction clears it.
     */
    private static NameEntryForm nameForm;
    /**
     * Created once; the null check stops a repeated initGame from opening and configuring the
     * table again.
     */
    private static ScoreTable scoreTable;
    /**
     * Image bank.
     */
    public static ImageBank images;
    /**
     * Screen size
     */
    public static int width, height;
    /**
     * Loaded from and saved to the settings record, and given to the name form as its starting
     * text.
     */
    static String playerName;
    /**
     * Not assigned anywhere in this class, yet the upload prompt uses its display and the exit
     * menu entry calls showEndAd on it.
     */
    static Startup startup;
    /**
     * Set from getGraphics when the loop thread starts; every static draw helper paints through
     * it, so none of them can run before run has begun.
     */
    static Graphics graphics = null;
    /**
     * startThread treats null as "no loop yet"; only the constructor and startThread assign it.
     */
    private static Thread thread;
    /**
     * Loop condition for run; stopGame clears it and the loop exits after finishing its current
     * frame.
     */
    public static boolean running = false;
    public static SoundPlayer soundPlayer;

    /**
     * Resets the shared static state to the splash screen and seeds the shared Random from the
     * construction time, so cloud and star layouts differ between launches.
     */
    public SliderCanvas() throws IOException
    {
        // Passing false keeps key events flowing to keyPressed and keyReleased, which are the only
        // source of the input flags.
        super(false);

        started = false;
        state = STATE_SPLASH;
        // Menu entries are indexed 0 to 4: resume, new game, help, sound and exit.
        maxMenuIndex = 4;

        redraw = true;
        // stateStart marks when the current screen began; the splash and second splash compare it
        // against now to time out.
        stateStart = System.currentTimeMillis();
        random = new Random(stateStart);
        graphics = null;

        thread = null;
    }

    /**
     * Sets up the screen, image bank and score table, then starts the game thread
     */
    synchronized final void initGame() {
        // Full screen mode is set before width and height are read, because the canvas size can
        // change when it is switched on.
        setFullScreenMode(true);

        width = getWidth();
        height = getHeight();
        // The bank must exist before loadImages, which loads every image through it.
        images = new ImageBank("/pal");//load image bank with palette


        if (scoreTable == null) {
            scoreTable = new ScoreTable();
            // The table is configured through static calls right after construction, before any
            // score can be stored or submitted.
            ScoreTable.open(1);
            ScoreTable.setKey("qwerty");
            ScoreTable.setSize(32);

        }

        // Settings are read before the loop starts, so the first loadImages can pick the sprite
        // sheet for the saved character level and the sound prompt knows the stored flag.
        loadSettings();
        // Starting the thread last means the first frame already sees the screen size, the image
        // bank and the settings.
        startThread();

    }

    public final void startThread() {
        // A second call while a loop is held does nothing, so at most one loop thread is started
        // per held reference.
        if (thread == null) {
            thread = new Thread(this);
            // running and redraw are set before start so the first loop test passes and the first
            // screen paints in full.
            running = true;
            redraw = true;
            thread.start();
        }
    }

    /**
     * Each pass draws one frame into the off-screen buffer, pushes it to the display, then sleeps.
     * The sleep is set so that a frame plus its sleep lasts about 46 ms.
     */
    public final void run() {
        // Taken on the loop thread itself; this off-screen Graphics is what flushGraphics copies
        // to the display.
        graphics = getGraphics();
        fpsStart = System.currentTimeMillis();

        while (running) {
            frameStart = System.currentTimeMillis();
            // During play updateGame repaints the whole scene every frame; every other state goes
            // through renderState, which often repaints only when redraw is set.
            if (state == STATE_GAME) {
                updateGame();

            } else {
                renderState();
            }

            flushGraphics();

            //calculate FPS
            now = System.currentTimeMillis();

            //new second
            if (now - fpsStart > 1000) {
                // frames counts the frames drawn since fpsStart and goes back to zero once more
                // than 1000 ms have passed.
                fpsStart = System.currentTimeMillis();
                frames = 0;
            } else {
                frames++;
            }

            // A frame that took 44 ms or more still sleeps 2 ms, so other threads get a turn.
            int sleepTime = 2;


            // Example: a frame that took 30 ms sleeps 46 - 30 = 16 ms; one that took 44 ms falls
            // to the 2 ms default, for 46 ms in total.
            if (now - frameStart < 44) {
                //keep a frame at about 46 ms
                sleepTime = 46 - (int) (now - frameStart);
            }

            // pause
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException ie) {
            }
        }

    }

    /**
     * Draws and advances one frame of every state except play. Each case reads the shared key
     * flags, sets redraw when its screen needs repainting, and changes screens by assigning state,
     * so the new screen is first drawn on the next loop pass.
     */
    public final void renderState() {
        int startX,
                digitX,
                jj;
        switch (state) {
            case STATE_SPLASH://
                // The size is read again on every splash frame, before anything else has used it.
                width = getWidth();
                height = getHeight();
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, width, height);

                graphics.setColor(0, 0, 0);


                //at start
                try {
                    // The image is loaded from its resource on every splash frame. Offsets of 36
                    // and 22 center an image 72 pixels wide and 44 high.
                    graphics.drawImage(Image.createImage("/lg"), (width >> 1) - 36, (height >> 1) - 22, 0);
                } catch (IOException ex) {
                }

                // After two seconds, loadImages creates every asset and text; it must come first
                // because the sound prompt draws menuImage, titleImage, effectImage and texts[14].
                if (now - stateStart > 2000) {
                    loadImages();

                    stateStart = System.currentTimeMillis();
                    redraw = true;
                    state = STATE_SOUND_PROMPT;
                }

                break;
            // Asks whether to play with sound; the soft keys answer it, because menuPressed and
            // backPressed only go true for menuKey and backKey.
            case STATE_SOUND_PROMPT:
                //redraw at enter
                if (redraw) {
                    graphics.setColor(255, 255, 255);
                    graphics.fillRect(0, 0, width, height);
                    startX = width >> 1;
                    // The 32 by 32 clip with the strip drawn 80 pixels to the left shows only the
                    // part of menuImage from x 64 to 96.
                    graphics.setClip(startX - 16, (height >> 1) - 16, 32, 32);
                    graphics.drawImage(menuImage, startX - 80, (height >> 1) - 16, Graphics.TOP | Graphics.LEFT);
                    //game name
                    graphics.setClip(startX - 64, 0, 128, 67);
                    graphics.drawImage(titleImage, startX - 64, 0, Graphics.TOP | Graphics.LEFT);
                    //
                    drawText(texts[14].toString(), -1, (height >> 1) + 20);

                    // The button bar takes the bottom 16 pixels of the screen.
                    jj = height - 16;
                    //render buttons
                    drawButton(1, jj, width - 2, 14, false);

                    // Clip at x 5 with the image at -61 shows effectImage from x 66 to 82 as the
                    // left soft key label.
                    graphics.setClip(5, jj + 3, 16, 8);
                    graphics.drawImage(effectImage, -61, jj + 3, Graphics.TOP | Graphics.LEFT);

                    // The right label clip starts at width - 19 and the image is drawn 83 pixels
                    // further left, showing effectImage from x 83 to 96.
                    graphics.setClip(1 + (width - 20), jj + 3, 13, 8);
                    graphics.drawImage(effectImage, 1 + (width - 20) - 83, jj + 3, Graphics.TOP | Graphics.LEFT);

                }
                //enable sound
                if (menuPressed) {
                    // Choosing sound plays the clip on the loop thread and spins until it
                    // finishes, so no frame is drawn until the clip ends.
                    soundOn = true;
                    if (soundOn) {
                        soundPlayer.play("/in", (byte) 0);
                        while (!soundPlayer.isFinished()) {
                        }
                        soundPlayer.playSfx(-1);
                    }
                    redraw = true;
                    stateStart = System.currentTimeMillis();
                    // Both answers lead to the second splash with stateStart reset, which starts
                    // its five-second timeout now.
                    state = STATE_SPLASHAD;

                }
                //disable sound
                if (backPressed) {
                    // With sound off, the choice is kept only in memory until the next
                    // saveSettings writes the record.
                    soundOn = false;

                    redraw = true;
                    state = STATE_SPLASHAD;
                    stateStart = System.currentTimeMillis();
                }

                break;
            // Home menu: a row of four icons with a caption for the selected entry, moved by the
            // direction keys and chosen with fire.
            case STATE_HOME:
                startX = width >> 1;
                graphics.setClip(0, 0, width, height);

                if (redraw) {

                    // Side bars and the high score are drawn only when redraw is set; the logo,
                    // icons and caption are drawn again on every frame.
                    drawSideBars();
                    redraw = false;

                    //draw high score
                    int i = 6;

                    // Draws high score digits 5 down to 2 (the last four), right to left, 12
                    // pixels apart, starting 12 pixels right of center; digits 0 and 1 are not
                    // shown.
                    digitX = (width >> 1) + 12;
                    while (--i >= 2) {
                        graphics.setClip(digitX, 112, 12, 16);
                        // digitImage holds 12-pixel glyphs side by side; with the clip one glyph
                        // wide, drawing at digitX - d*12 shows glyph d. Example: digit 7 draws the
                        // strip 84 pixels left of the clip.
                        graphics.drawImage(digitImage, digitX - scoreDigitsHigh[i] * 12, 112, Graphics.TOP | Graphics.LEFT);
                        digitX -= 12;
                    }

                    startX = width >> 1;
                }
                //animation tick
                if (animTick > 0) {
                    animTick--;
                } else {
                    animTick = 400;
                }

                //draw game logo
                graphics.setClip(startX - 64, 0, 128, 67);
                graphics.drawImage(titleImage, startX - 64, 0, Graphics.TOP | Graphics.LEFT);

                //draw game buttons
                graphics.setClip(0, 0, width, height);
                // The icon strip covers center - 64 to center + 64. The fader darkens each icon
                // that is not selected: entries 1 to 4 map to offsets -64, -32, 0 and +32, and
                // entry 0 (resume) leaves all four dimmed.
                graphics.drawImage(menuImage, (width >> 1) - 64, 70, Graphics.TOP | Graphics.LEFT);

                if (menuIndex != 1) {
                    graphics.drawImage(faderImage, (width >> 1) - 64, 70 + 2, Graphics.TOP | Graphics.LEFT);
                }
                if (menuIndex != 2) {
                    graphics.drawImage(faderImage, (width >> 1) - 32, 70 + 2, Graphics.TOP | Graphics.LEFT);
                }
                if (menuIndex != 3) {
                    graphics.drawImage(faderImage, (width >> 1) + 0, 70 + 2, Graphics.TOP | Graphics.LEFT);
                }
                if (menuIndex != 4) {
                    graphics.drawImage(faderImage, (width >> 1) + 32, 70 + 2, Graphics.TOP | Graphics.LEFT);
                }

                // The caption under the icons is read from texts by index; sound shows a different
                // line for each state of soundOn.
                switch (menuIndex) {
                    //resume
                    case 0:
                        // Resume only has a caption while a run is started; otherwise startOption
                        // is 1 and index 0 cannot be reached.
                        if (started) {
                            drawText(texts[1].toString(), -1, 104);
                        }
                        break;
                    //new game
                    case 1:
                        drawText(texts[2].toString(), -1, 104);
                        break;
                    //help
                    case 2:
                        drawText(texts[3].toString(), -1, 104);
                        break;
                    //sound
                    case 3:
                        if (soundOn) {
                            drawText(texts[12].toString(), -1, 104);
                        } else {
                            drawText(texts[13].toString(), -1, 104);
                        }
                        break;
                    //exit
                    default:
                        drawText(texts[4].toString(), -1, 104);
                }

                //ctl
                if (UP_PRESSED || LEFT_PRESSED) {
                    // upHeld blocks repeats until the key is released, so each press moves one
                    // entry. Left and right act the same as up and down.
                    if (!upHeld) {
                        // The lower bound is startOption, so the resume entry is reachable only
                        // while a run is in progress.
                        if (menuIndex > startOption) {
                            menuIndex--;
                        }

                        upHeld = true;
                        redraw = true;
                    }
                } else {
                    upHeld = false;
                }
                if (DOWN_PRESSED || RIGHT_PRESSED) {
                    if (!downHeld) {
                        // maxMenuIndex is 4, the exit entry.
                        if (menuIndex < maxMenuIndex) {
                            menuIndex++;
                        }
                        downHeld = true;
                        redraw = true;
                    }
                } else {
                    downHeld = false;
                }

                // fireLatched is cleared only when fire or key 5 is released, so holding fire
                // picks an entry once.
                if (FIRE_PRESSED && !fireLatched) {
                    fireLatched = true;
                    switch (menuIndex) {
                        //resume
                        case 0:
                            // Only the state changes, so player, obstacles and score go on exactly
                            // where the run stopped.
                            System.gc();
                            redraw = true;
                            state = STATE_GAME;
                            break;
                        //new game
                        case 1:
                            // New game restarts from stage 0 and asks STATE_GAME_INIT to zero the
                            // score. menuIndex is reused as the character index on the select
                            // screen, so the first character's sheet is loaded to match index 0.
                            stage = 0;
                            resetScore = true;
                            menuIndex = 0;
                            loadPlayerSprite(menuIndex + 1);
                            state = STATE_LEVELS;
                            redraw = true;
                            break;
                        //help
                        case 2:
                            // Help reuses menuIndex as its page number, 0 to 2.
                            state = STATE_HELP;
                            redraw = true;
                            menuIndex = 0;
                            animTick = 0;
                            break;
                        //sound
                        case 3:
                            // Turning sound off stops playback. Turning it on plays a clip, a
                            // different one depending on whether a run is started, and blocks
                            // until it ends.
                            soundOn = !soundOn;
                            if (!soundOn) {
                                soundPlayer.stop();
                            } else if (!started) {
                                soundPlayer.play("/in", (byte) 0);

                                while (!soundPlayer.isFinished()) {
                                }
                                soundPlayer.playSfx(-1);
                            } else {
                                soundPlayer.play("/jump", (byte) 1);
                                while (!soundPlayer.isFinished()) {
                                }
                            }
                            redraw = true;
                            // Saving right away keeps the sound choice for the next launch.
                            saveSettings();
                            break;
                        // Any index above 3 is exit: settings are saved before the end screen is
                        // handed to the startup object.
                        default:
                            saveSettings();

                            startup.showEndAd();
                    }
                }

                break;
            // Character select. menuIndex 0 to 4 picks a character and bit menuIndex of unlockMask
            // tells whether it is available. Example: with the default mask 1, index 2 gives jj =
            // 4, 1 & 4 = 0, so the portrait is faded, texts[10] is shown and fire is ignored.
            case STATE_LEVELS:
                if (redraw) {
                    redraw = false;
                    graphics.setClip(0, 0, width, height);
                    drawSideBars();
                    startX = width >> 1;

                    //title
                    graphics.drawImage(titleImage, startX - 64, 0, Graphics.TOP | Graphics.LEFT);

                    //selected character
                    jj = 70;
                    graphics.setClip(startX - 12, jj, 24, 24);
                    // With the clip 24 wide at startX - 12 and the sheet drawn at startX - 84, the
                    // cell shown starts at x 72 of the sheet.
                    graphics.drawImage(spriteImages[1], startX - 84, jj, Graphics.TOP | Graphics.LEFT);

                    graphics.setClip(0, 0, width, height);

                    //fader for locked
                    jj = 1 << (menuIndex);
                    if ((unlockMask & jj) != jj) {
                        graphics.drawImage(faderImage, startX - 12, 70, Graphics.TOP | Graphics.LEFT);
                        drawText(texts[10].toString(), -1, 118);
                    }

                    graphics.drawImage(wallImages[3], startX - 25, 100, Graphics.TOP | Graphics.LEFT);
                }


                //ctl
                if (UP_PRESSED || LEFT_PRESSED) {
                    if (!upHeld) {
                        if (menuIndex > 0) {
                            menuIndex--;
                            // The sheet is reloaded on every step so the portrait, and later the
                            // run, use the selected character.
                            loadPlayerSprite(menuIndex + 1);
                            redraw = true;
                        }
                        upHeld = true;
                    }
                } else {
                    upHeld = false;
                }
                if (DOWN_PRESSED || RIGHT_PRESSED) {
                    if (!downHeld) {
                        // The upper bound is fixed at 4, matching the sheets /dude1 to /dude5 and
                        // bits 0 to 4 of unlockMask.
                        if (menuIndex < 4) {
                            menuIndex++;
                            loadPlayerSprite(menuIndex + 1);
                            redraw = true;
                        }
                        downHeld = true;
                    }
                } else {
                    downHeld = false;
                }

                if (FIRE_PRESSED && !fireLatched) {

                    jj = 1 << (menuIndex);

                    // Only an unlocked character starts a run; fire on a locked one stays
                    // unlatched and keeps being checked each frame.
                    if ((unlockMask & jj) == jj) {
                        fireLatched = true;

                        //store new level in memory
                        level = menuIndex + 1;
                        // Saving the one-based level makes loadImages load this character's sheet
                        // on the next launch.
                        saveSettings();
                        menuIndex = 0;
                        redraw = true;
                        state = STATE_GAME_INIT;

                    }
                }


                break;

            //init resources for a new run
            case STATE_GAME_INIT:
                // Runs for a single frame. It empties the effect and particle lists and loads the
                // ground and obstacle images for the current stage, which is 0 after a new game.
                clearLists();
                System.gc();
                loadStageSprites();

                blinkTimer = 0;
                // started enables the resume entry and stops the next GAME_INIT from happening
                // until a new game is chosen.
                started = true;
                state = STATE_GAME;
                // Only the new game entry sets resetScore, and it is cleared right after, so the
                // score digits are zeroed once per new game.
                if (resetScore) {
                    jj = 6;
                    while (--jj >= 0) {
                        scoreDigits[jj] = 0;
                    }
                }
                resetScore = false;
                poseX = 0;
                poseY = 0;
                // The player starts 32 pixels left of the world origin; cameraX is clamped at 0,
                // so the character runs onto the screen.
                playerX = -32;
                playerY = 0;

                bobY = 1;
                bobDir = 1;
                invulnTimer = 0;

                jj = 0;
                // Every slot starts far off screen to the left, so spawning can fill it.
                while (jj < obstacleX.length) {
                    obstacleX[jj] = -64;
                    jj++;
                }


                // spawnTimer drops by speed each frame, so at speeds 6 to 8 the first obstacle
                // appears after roughly 40 to 50 frames.
                spawnTimer = 300;
                // Each spawn adds obstacleGap back to spawnTimer; stages 1, 2 and 3 lower it to
                // 220, 200 and 180.
                obstacleGap = 240;
                // stageLength counts spawns left in the stage; at 0 the stage advances.
                stageLength = 60;

                // Starting at speed 6 with jumpVelocity -8 opens the run with a small hop; speed
                // climbs to 8 in updateGame.
                speed = 6;
                jumpVelocity = -8;
                hitKick = 0;

                // 116 is the energy cap; the meter shows energy >> 1, so a full bar is 58 pixels.
                energy = 116;
                //comboDigits
                comboDigits[0] = 0;
                comboDigits[1] = 0;

                //bonusDigits
                bonusDigits[0] = 0;
                bonusDigits[1] = 0;
                bonusDigits[2] = 0;
                bonusFlash = 0;
                scoreFlash = 0;
                deathTimer = 0;
                cameraX = 0;
                // One 32-pixel ground tile per width step plus two for partial tiles at the edges.
                // Example: width 176 gives 5 + 2 = 7 tiles.
                visibleTiles = (width >> 5) + 2;

                //cloud
                jj = 0;
                while (jj < cloudY.length) {
                    // Shifting left one bit and then logically right one bit clears the sign bit,
                    // so the modulo is never negative; cloud heights fall in -100 to -37.
                    cloudY[jj] = -100 + (random.nextInt() << 1 >>> 1) % 64;
                    cloudX[jj] = (random.nextInt() << 1 >>> 1) % width;
                    jj++;
                }

                jj = 0;
                while (jj < starY.length) {
                    starY[jj] = (random.nextInt() << 1 >>> 1) % height;
                    starX[jj] = (random.nextInt() << 1 >>> 1) % width;
                    jj++;
                }
                redraw = true;
                // Direction flags are cleared so a key held from the menu does not carry into
                // play; fire stays as it is because fireLatched still guards it.
                LEFT_PRESSED = false;
                RIGHT_PRESSED = false;
                UP_PRESSED = false;
                DOWN_PRESSED = false;



                // The start clip blocks the loop thread until it has played.
                if (soundOn) {
                    soundPlayer.play("/jump", (byte) 1);
                    while (!soundPlayer.isFinished()) {
                    }
                }
                break;
            // Waits for the score table to report finished, then saves and returns to the menu;
            // until then it draws the bars, running effects and a fixed label.
            case STATE_UPLOADING:
                if (scoreTable.finished) {
                    saveSettings();
                    enterMenu();
                    break;
                }
                graphics.setClip(0, 0, width, height);
                drawSideBars();


                if (animTick > 0) {
                    animTick--;
                } else {
                    animTick = 400;
                }


                //draw effects
                drawEffects();


                drawText("UPLOADING", -1, 72);
                break;
            // Three help pages chosen by menuIndex; each new fire press turns the page and the
            // press after the last page returns to the menu.
            case STATE_HELP: {



                if (redraw) {

                    //clear screen for items

                    graphics.setColor(255, 255, 255);
                    graphics.setClip(0, 0, width, height);
                    // The white area width is rounded down to a multiple of 16 to match the border
                    // tiles drawn below.
                    graphics.fillRect(0, 23, width >> 4 << 4, 57);

                    //paint
                    jj = width >> 4;
                    // Border tiles come from fontImage: cells at x 48 for the top row at y 16 and
                    // at x 64 for the bottom row at y 80, each 16 by 7.
                    while (--jj >= 0) {
                        graphics.setClip(jj << 4, 16, 16, 7);
                        graphics.drawImage(fontImage, (jj << 4) - 48, 16, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(jj << 4, 80, 16, 7);
                        graphics.drawImage(fontImage, (jj << 4) - 64, 80, Graphics.TOP | Graphics.LEFT);
                    }

                    switch (menuIndex) {
                        // Page 0 shows the ground tile with the first cell of the player sheet in
                        // a 24-pixel frame, then wraps texts[6] beside it.
                        case 0:
                            //dude

                            graphics.setClip(3, 24, 24, 24);

                            graphics.setColor(64, 180, 255);
                            graphics.fillRect(3, 24, 24, 24);
                            graphics.drawImage(spriteImages[0], 3, 32, Graphics.TOP | Graphics.LEFT);

                            graphics.drawImage(spriteImages[1], 3, 24, Graphics.TOP | Graphics.LEFT);
                            graphics.setClip(0, 0, width, height);

                            graphics.setColor(0, 0, 0);
                            graphics.drawRect(1, 22, 28, 28);


                            drawWrappedText(32, 28, 6);
                            break;
                        case 1:
                            //obstacle
                            graphics.setClip(3, 24, 24, 24);
                            graphics.setColor(64, 180, 255);
                            graphics.fillRect(3, 24, 24, 24);
                            graphics.drawImage(spriteImages[7], 3, 32, Graphics.TOP | Graphics.LEFT);
                            // Drawing the sheet 24 pixels left shows its second cell, x 24 to 48,
                            // next to the obstacle image.
                            graphics.drawImage(spriteImages[1], 3 - 24, 24, Graphics.TOP | Graphics.LEFT);

                            graphics.setClip(0, 0, width, height);
                            graphics.setColor(0, 0, 0);
                            graphics.drawRect(1, 22, 28, 28);


                            drawWrappedText(32, 28, 7);
                            break;
                        case 2:
                            //attack pose
                            graphics.setClip(3, 24, 24, 24);
                            // The sheet drawn 72 pixels left shows the cell at x 72.
                            graphics.drawImage(spriteImages[1], 3 - 72, 24, Graphics.TOP | Graphics.LEFT);
                            graphics.setClip(0, 0, width, height);

                            graphics.setColor(0, 0, 0);
                            graphics.drawRect(1, 22, 28, 28);


                            drawWrappedText(32, 28, 8);
                            break;
                        default:
                            break;
                    }
                    redraw = false;
                }

                if (FIRE_PRESSED && !fireLatched) {

                    menuIndex++;
                    fireLatched = true;
                    // After the third page, index 3 leaves help; the break skips the redraw
                    // because enterMenu already set it.
                    if (menuIndex == 3) {
                        enterMenu();
                        break;
                    }
                    redraw = true;
                }

            }
            break;
            // Game over: shows the final score and bonus, then counts the bonus down into the
            // score before fire is accepted.
            case STATE_GAME_OVER:
                //redraw once
                if (redraw) {
                    redraw = false;
                    graphics.setClip(0, 0, width, height);
                    drawSideBars();



                    startX = width >> 1;
                    graphics.setClip(startX - 12, 24, 24, 24);
                    // Shows the sheet cell at x 72, the pose updateGame sets while dying.
                    graphics.drawImage(spriteImages[1], startX - 84, 24, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, width, height);


                    //draw score
                    jj = (width >> 1) + 36;
                    // Score digits 5 down to 2 are drawn right to left from center + 36.
                    int i = 6;

                    while (--i >= 2) {
                        graphics.setClip(jj, 100, 12, 16);
                        graphics.drawImage(digitImage, jj - scoreDigits[i] * 12, 100, Graphics.TOP | Graphics.LEFT);
                        jj -= 12;
                    }

                    //draw bonus
                    jj = width >> 1;

                    // Leading zeros of the bonus are hidden: the hundreds digit shows only if
                    // nonzero, the tens if either it or the hundreds is nonzero, and the ones
                    // digit always shows.
                    if (bonusDigits[0] != 0) {
                        graphics.setClip(jj, 64, 12, 16);
                        graphics.drawImage(digitImage, jj - bonusDigits[0] * 12, 64, Graphics.TOP | Graphics.LEFT);
                        jj += 12;
                    }
                    if (bonusDigits[1] != 0 || bonusDigits[0] != 0) {

                        graphics.setClip(jj, 64, 12, 16);
                        graphics.drawImage(digitImage, jj - bonusDigits[1] * 12, 64, Graphics.TOP | Graphics.LEFT);
                        jj += 12;
                    }

                    graphics.setClip(jj, 64, 12, 16);
                    graphics.drawImage(digitImage, jj - bonusDigits[2] * 12, 64, Graphics.TOP | Graphics.LEFT);




                    jj = width >> 1;
                    graphics.setClip(0, 0, width, height);

                    graphics.drawImage(wallImages[1], jj - 64, 64, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(wallImages[2], jj - 64, 100, Graphics.TOP | Graphics.LEFT);
                }

                //advance tick
                if (++animTick > 100) {
                    animTick = 0;
                }

                // On every second tick while any bonus remains, one bonus point moves to the
                // score. addScore(0,0,0,0,1,0) adds 1 to scoreDigits[4], the tens place, so each
                // bonus point is worth 10 score points.
                if (animTick % 2 == 0 && (bonusDigits[2] > 0 || bonusDigits[1] > 0 || bonusDigits[0] > 0)) {
                    //REDUCE BONUS POINTS
                    bonusDigits[2]--;

                    //ADD TO SCORE
                    addScore(0, 0, 0, 0, 1, 0);

                    redraw = true;
                    // Borrow across digits. Example: bonus 1,0,0 (100) makes the ones -1; since
                    // hundreds > 0, ones become 9 and tens -1; tens < 0 with hundreds > 0 gives
                    // tens 9 and hundreds 0, leaving 0,9,9 = 99.
                    if (bonusDigits[2] < 0 && (bonusDigits[1] > 0 || bonusDigits[0] > 0)) {
                        bonusDigits[2] = 9;
                        bonusDigits[1]--;
                        if (bonusDigits[1] < 0 && bonusDigits[0] > 0) {
                            bonusDigits[1] = 9;
                            bonusDigits[0]--;
                            if (bonusDigits[0] < 0) {
                                bonusDigits[0] = 0;
                            }
                        }
                    } else if (bonusDigits[0] < 0) {
                        bonusDigits[0] = 0;
                        bonusDigits[1] = 0;
                        bonusDigits[2] = 0;
                    }




                }

                //once the bonus is counted down, fire continues

                if (bonusDigits[0] == 0 && bonusDigits[1] == 0 && bonusDigits[2] == 0 && FIRE_PRESSED && !fireLatched) {

                    // Fire is only taken after the bonus reaches zero; endRun folds the digits
                    // into score and moves to the upload prompt.
                    redraw = true;
                    endRun();
                    fireLatched = true;

                }
                break;

            // Asks whether to upload the score; up opens name entry and down skips. Both flags act
            // while held, not once per press.
            case STATE_UPLOAD_PROMPT: {
                //ask whether to upload the score

                if (redraw) {

                    graphics.setClip(0, 0, width, height);
                    drawSideBars();




                    // The two prompt lines sit 28 and 20 pixels above the vertical center.
                    int i = (height >> 1) - 32;

                    drawText(texts[5].toString(), -1, i + 4);
                    drawText(texts[9].toString(), -1, i + 12);
                }



                if (UP_PRESSED) {
                    // The form starts with the stored name, and this canvas is its listener, so
                    // commandAction receives the OK press.
                    nameForm = new NameEntryForm(playerName);
                    nameForm.setCommandListener(this);
                    startup.display.setCurrent(nameForm);
                    upHeld = true;
                    // The uploading state starts at once and polls scoreTable.finished, which is
                    // checked before any drawing.
                    state = STATE_UPLOADING;
                }

                if (DOWN_PRESSED) {
                    downHeld = true;
                    // Skipping still saves, so a new high score stored by endRun is kept.
                    saveSettings();
                    enterMenu();
                    break;
                }

            }
            break;
            //splash
            case STATE_SPLASHAD: {
                try {
                    //splash
                    if (redraw) {

                        graphics.setClip(0, 0, width, height);
                        graphics.setColor(255, 255, 255);
                        graphics.fillRect(0, 0, width, height);
                        graphics.setColor(0, 0, 0);

                        graphics.drawImage(Image.createImage("/gsp"), 0, 0, 0);


                        redraw = false;

                    }
                } catch (IOException ex) {
                }

                // Leaves on a new fire press or five seconds after stateStart, which the sound
                // prompt reset.
                if ((FIRE_PRESSED && !fireLatched) || now - stateStart > 5000) {
                    if (FIRE_PRESSED) {
                        fireLatched = true;
                    }

                    stateStart = System.currentTimeMillis();
                    enterMenu();
                }

            }
            break;
        }

    }

    /**
     * Advances and draws one frame of play in a fixed order: timers, camera, sky, clouds, stars,
     * ground, soft keys, attacks, death, effects, physics, obstacles and collisions, player, then
     * the HUD. World positions map to the screen along a slope: screen y = (screen x >> 1) +
     * groundY - cameraY, so the ground falls half a pixel per pixel to the right.
     */
    public final void updateGame() {
        int pixelIndex;

        int drawY = 0,
                posX = 0,
                pos = 0;

        if (blinkTimer > 0) {
            blinkTimer--;
        } else {
            blinkTimer = 3;
        }


        if (++animTick > 100) {
            animTick = 0;
        }


        // The camera holds the player 24 pixels left of screen center. It is clamped at 0, so
        // early in a run, while playerX < width/2 - 24, the player moves across the screen
        // instead.
        cameraX = playerX - ((width >> 1) - 24);
        if (cameraX < 0) {
            cameraX = 0;
        }
        // cameraY follows the player's height, which is 0 or negative, so jumps scroll the view
        // upward.
        cameraY = groundY + playerY - (height >> 1) + 24;

        //draw height gradient sky in rects (range is Y positive)
        graphics.setClip(0, 0, width, height);
        //get position on sky gradient
        pos = 99 + (cameraY >> 2);

        // pos indexes skyColors in steps of three and is clamped to 0..99. Example: cameraY -40
        // gives 99 - 10 = 89.
        if (pos > 99) {
            pos = 99;
        }

        if (pos < 0) {
            pos = 0;
        }
        //fill screen with gradient rects from bottom to top
        int row = (height >> 5) + 1;
        // Bands 32 pixels tall are filled from the bottom up, and pos drops by one per band. Lower
        // indexes hold darker colours in skyColors, so the sky darkens toward the top and as the
        // player rises.
        while (--row >= 0) {
            colorR = skyColors[pos * 3];
            colorG = skyColors[pos * 3 + 1];
            colorB = skyColors[pos * 3 + 2];

            //tint by stage
            switch (stage % 4) {
                // stage % 4 chooses one of four channel mixes, so the sky palette repeats every
                // four stages.
                case 0:
                    graphics.setColor(colorB - colorR, colorG, colorB);
                    break;
                case 1:
                    graphics.setColor(colorB, colorB, colorB - colorR);
                    break;
                case 2:
                    graphics.setColor(colorR, colorG, colorB);
                    break;
                case 3:
                    graphics.setColor(colorB, colorR, colorG);
                    break;
            }

            graphics.fillRect(0, row << 5, width, 32);
            graphics.drawLine(0, (row << 5) + 34, width, (row << 5) + 34);
            if (--pos < 0) {
                pos = 0;
            }
        }

        int i = 0;


        while (i < cloudY.length) {

            // Clouds move at half speed for parallax. The draw uses the position from before the
            // move, and only clouds below the screen are skipped.
            drawY = cloudY[i] - cameraY;
            posX = cloudX[i];
            cloudX[i] -= speed >> 1;



            //remove
            if (cloudX[i] < -16) {
                // A cloud past -16 wraps width + 24 pixels to the right and gets a new height from
                // -100 to -53.
                cloudX[i] += width + 24;
                //get new pos
                cloudY[i] = -100 + (random.nextInt() << 1 >>> 1) % 48;
            }

            if (drawY <= height) {
                graphics.drawImage(spriteImages[2], posX, drawY, Graphics.TOP | Graphics.LEFT);
            }

            i++;
        }








        //render stars
        i = 0;
        while (i < starY.length) {
            drawY = starY[i] - cameraY;
            posX = starX[i];
            //move stars
            starX[i] -= speed >> 1;

            //remove
            if (starX[i] < -24) {
                // Stars wrap the same way past -24 and take a new height anywhere within the
                // screen height.
                starX[i] += width + 24;
                starY[i] = (random.nextInt() << 1 >>> 1) % height;
            }

            if (drawY <= height) {
                graphics.drawImage(spriteImages[3], posX, drawY, Graphics.TOP | Graphics.LEFT);
            }
            i++;
        }




        //draw tile ground
        final int startPixel = playerX & 31;

        // Tiles are drawn right to left from width - (playerX & 31), so the ground pattern scrolls
        // with playerX modulo 32. Example: playerX 70 gives startPixel 6, so the first tile sits
        // at width - 6.
        pixelIndex = width - startPixel;
        //tint by stage
        switch (stage % 4) {
            case 0:
                graphics.setColor(255, 189, 31);
                break;
            case 1:
                graphics.setColor(203, 197, 171);
                break;
            case 2:
                graphics.setColor(179, 188, 207);
                break;
            case 3:
                graphics.setColor(197, 171, 203);
                break;
        }


        i = visibleTiles;
        while (--i >= 0) {
            // Each tile's y follows the ground slope of half its x.
            drawY = (pixelIndex >> 1) + groundY - cameraY + 8;
            graphics.drawImage(spriteImages[0], pixelIndex, drawY, Graphics.TOP | Graphics.LEFT);

            // The stage colour fills everything under the tile down to the screen bottom.
            graphics.fillRect(pixelIndex, drawY + 32, 32, height - (drawY + 32));


            pixelIndex -= 32;
        }

        ///controls
        if (menuPressed && !menuHeld) {
            // Either soft key returns to the menu with the run state kept, so Resume continues it.
            enterMenu();
        }
        if (backPressed && !backHeld) {
            enterMenu();
        }

        //attack
        if (deathTimer == 0) {

            // An attack needs the player alive, a new fire press, no open window, no cooldown and
            // speed above 6. Speed drops to 0 on a hit and to 2 on death, so attacks wait until it
            // has climbed back.
            if (FIRE_PRESSED && !fireLatched && attackWindow == 0 && attackCooldown == 0 && speed > 6) {

                attackCooldown = 6;
                // On the ground a press opens a three-frame window for kicking the next obstacle;
                // in the air it performs a trick with a longer 18-frame cooldown.
                if (playerY == 0) {
                    //on the ground: open the attack window
                    attackWindow = 3;
                } else {

                    //in the air: trick, adds bonus
                    attackCooldown = 18;
                    // In the air, the press steps through the trick pose frames; poseX and poseY
                    // are sprite sheet offsets in 24-pixel cells.
                    poseX += 24;
                    // Pose cycle: poseX goes 24 to 48, then 72 > 48 resets it to 24 and flips
                    // poseY between 0 and 24, giving four trick cells.
                    if (poseX > 48) {
                        poseX = 24;
                        if (poseY == 0) {
                            poseY = 24;
                        } else {

                            poseY = 0;

                        }
                    }

                    //CHANGE BONUS POINTS
                    bonusDigits[2]++;
                    // The bonus is kept as decimal digits with manual carries. Example: 0,1,9 plus
                    // one becomes 0,2,0.
                    if (bonusDigits[2] > 9) {
                        bonusDigits[2] = 0;
                        bonusDigits[1]++;
                    }
                    if (bonusDigits[1] > 9) {
                        bonusDigits[1] = 0;
                        bonusDigits[0]++;
                    }




                    // The bonus popup stays for 10 frames after each trick.
                    bonusFlash = 10;






                    //unlock character
                    if (bonusDigits[1] == 2 && bonusDigits[2] == 5 && (unlockMask & (1 << 1)) != (1 << 1)) {
                        // A bonus whose tens and ones read 2 and 5 unlocks character bit 1 once,
                        // and switches the current sheet to that character.
                        unlockMask |= (1 << 1);
                        loadPlayerSprite(2);
                    }

                    //unlock character
                    if (comboDigits[0] == 9 && comboDigits[1] == 9 && (unlockMask & (1 << 3)) != (1 << 3)) {
                        // A combo at its cap of 99 unlocks character bit 3 once and loads its
                        // sheet.
                        unlockMask |= (1 << 3);
                        loadPlayerSprite(4);
                    }

                }
                fireLatched = true;
            }

        }
        if (attackWindow > 0) {
            attackWindow--;
        }
        if (attackCooldown > 0) {
            attackCooldown--;
        }

        //ON DEATH
        if (energy < 0) {

            // Death starts when energy goes below 0. The first frame sets a 60-frame timer and
            // slows the run to speed 2; the stop clip blocks the loop thread while it plays.
            if (deathTimer == 0) {
                deathTimer = 60;
                speed = 2;
                if (soundOn) {
                    //play stop sound
                    soundPlayer.play("/in", (byte) 0);

                    while (!soundPlayer.isFinished()) {
                    }
                    soundPlayer.playSfx(-1);
                }

            } else {
                // On every dying frame the pose is forced to the cell at 72, 24 and the death text
                // is drawn at mid-height.
                poseX = 72;
                poseY = 24;
                deathTimer--;

                graphics.setClip(0, 0, width, height);
                drawText(texts[11].toString(), -1, height >> 1);

                // When the timer ends, started is cleared so the menu offers no resume, and play
                // hands over to game over.
                if (deathTimer == 0) {
                    started = false;
                    state = STATE_GAME_OVER;
                }

            }
        }
        // Any exception from updating or drawing particles and effects is swallowed so the rest of
        // the frame still runs.
        try {
            drawParticles();
            drawEffects();
        } catch (Exception e) {
        }

        //move dude
        playerX += speed;
        // playerY is height above the ground, with negative meaning up; gravity adds 1 per frame
        // up to 13. Example: a -8 jump rises 8+7+...+1 = 36 pixels before falling.
        playerY += jumpVelocity;
        //alter jumpspeed
        if (jumpVelocity < 13) {
            jumpVelocity++;
        }

        //bounds
        if (playerY >= 0) {
            // Landing pins the player to the ground and stops vertical motion; playerY == 0 is how
            // other code tests for being grounded.
            playerY = 0;
            jumpVelocity = 0;
        }

        //bob up and down
        bobY += bobDir;



        // The direction flips once bobY passes 2 or -2, so bobY swings between -3 and 3.
        if (bobY > 2) {
            bobDir = -1;
        }
        if (bobY < -2) {
            bobDir = 1;
        }

        //increase speed each four ticks
        if (animTick % 4 == 0 && speed < 8) {
            // Speed rises by 1 on every fourth tick up to 8, which brings the player back to full
            // speed after a hit slowed it to 0.
            speed++;
        }

        //trail effect every four ticks
        if (animTick % 4 == 0) {
            // Every fourth tick leaves a trail effect of type 0 at the player's position.
            effects.add(new Sprite(playerX, playerY + bobY + 8, (byte) 0));
        }

        //running animation
        if (deathTimer == 0 && playerY >= 0 && speed > 4) {

            // On the ground at speed above 4 the run cycle switches poseY between 0 and 24 every 6
            // ticks.
            if (animTick % 12 < 6) {
                poseY = 0;

            } else {
                poseY = 24;

            }
            poseX = 0;
        }





        if (spawnTimer > 0) {
            spawnTimer -= speed;
        }

        //draw and check obstacles at list
        graphics.setClip(0, 0, width, height);
        i = 0;
        // Obstacles on screen are checked for hits and drawn; a slot off screen on either side
        // becomes free for the next spawn once spawnTimer has run out.
        while (i < obstacleX.length) {
            //draw visible obstacles
            if (obstacleX[i] - cameraX > -32 && obstacleX[i] - cameraX < width) {










                //hit detection
                if (invulnTimer == 0 && playerY == 0 && (playerX + 24) > obstacleX[i] && playerX < obstacleX[i] + 24 && playerX > obstacleX[i] - 16) {


                    // Kick strength depends on overlap while the window is open. Example: obstacle
                    // at 100 and player at 93 gives 113 > 112, so -10; the stronger -18 needs
                    // playerX > 96 and more than one window frame left.
                    if (attackWindow > 0) {
                        if ((playerX + 20) > obstacleX[i] + 12) {
                            hitKick = -10;
                        }
                        if ((playerX + 20) > obstacleX[i] + 16 && attackWindow > 1) {
                            hitKick = -18;
                        }
                    }

                    //ran into the obstacle: lose energy and bounce back
                    if ((playerX + 20) > obstacleX[i] + 24) {
                        //collide
                        speed = 0;
                        // Running into an obstacle, when playerX > obstacleX + 4, costs 16 energy,
                        // gives 25 invulnerable frames, cancels any kick and resets the combo.
                        // Because the kick thresholds are reached earlier, an attack opened in
                        // time lands first.
                        energy -= 16;
                        invulnTimer = 25;
                        hitKick = 0;
                        poseX = 72;
                        poseY = 24;
                        jumpVelocity = -4;

                        //explode hit effect
                        effects.add(new Sprite(playerX, playerY - 16, (byte) 3));
                        comboDigits[0] = 0;
                        comboDigits[1] = 0;
                    }

                    if (attackWindow > 0) {


                        switch (hitKick) {
                            case -8:
                                effects.add(new Sprite(playerX, playerY - 24, (byte) 1));

                                break;
                            case -10:
                                effects.add(new Sprite(playerX, playerY - 24, (byte) 1));
                                break;
                            case -18:
                                effects.add(new Sprite(playerX, playerY - 24, (byte) 2));
                                // A strong kick gives back 2 energy, capped at 116.
                                energy += 2;
                                if (energy > 116) {
                                    energy = 116;
                                }
                                break;
                        }
                        if (hitKick != 0) {
                            if (soundOn) {
                                soundPlayer.playSfx(1);
                            }
                            // A landed kick uses its strength as the jump velocity, bouncing the
                            // player over the obstacle.
                            jumpVelocity = hitKick;
                            hitKick = 0;

                            // The bounce pose is picked at random between the cells at x 24 and x
                            // 48.
                            poseX = 24 + ((random.nextInt() << 1 >>> 1) % 2) * 24;

                            //change combo points
                            comboDigits[1]++;
                            // The combo counts in decimal digits and stops at 99.
                            if (comboDigits[1] > 9) {
                                comboDigits[1] = 0;
                                comboDigits[0]++;
                                if (comboDigits[0] > 9) {
                                    //cap points
                                    comboDigits[0] = 9;
                                    comboDigits[1] = 9;
                                }
                            }


                            //show combo popup
                            scoreFlash = 30;

                            // The combo value is added to the score's tens and ones. Example:
                            // combo 12 adds 1 to scoreDigits[4] and 2 to scoreDigits[5], which is
                            // +12.
                            addScore(0, 0, 0, 0, comboDigits[0], comboDigits[1]);





                            //unlock character
                            if (comboDigits[0] == 2 && comboDigits[1] == 0 && (unlockMask & (1 << 2)) != (1 << 2)) {
                                // Reaching combo 20 unlocks character bit 2 once.
                                unlockMask |= (1 << 2);
                                loadPlayerSprite(3);
                            }
                        }





                    }

                }


                //draw obstacle
                pos = obstacleX[i];
                // The obstacle is drawn on the same ground slope as the tiles.
                drawY = (pos - cameraX >> 1) + groundY - cameraY;

                graphics.drawImage(spriteImages[7], pos - cameraX, drawY, Graphics.TOP | Graphics.LEFT);
                ///





            } else if (spawnTimer <= 0) {
                //respawn at the right screen edge
                obstacleX[i] = cameraX + width;

                //delay until next spawn
                spawnTimer += obstacleGap;

                //decrement stage obstacles left
                stageLength--;
                // Every 60 spawns the stage advances and the ground and obstacle images are
                // swapped for stage % 4; the spawn gap shrinks up to stage 3.
                if (stageLength == 0) {
                    //next stage
                    stage++;

                    stageLength = 60;
                    loadStageSprites();

                    // Stages 1 to 4 set gaps of 220, 200, 180 and 180; later stages keep the last
                    // gap. Reaching stage 4 unlocks character bit 4 once.
                    switch (stage) {
                        case 1:
                            obstacleGap = 220;
                            break;
                        case 2:
                            obstacleGap = 200;
                            break;
                        case 3:
                            obstacleGap = 180;
                            break;
                        case 4:
                            obstacleGap = 180;
                            if ((unlockMask & (1 << 4)) != (1 << 4)) {
                                unlockMask |= (1 << 4);
                                loadPlayerSprite(5);
                            }
                            break;
                    }
                }





            }



            i++;
        }





        // The invulnerability timer is decreased after the obstacle loop, so the hit frame itself
        // is also protected.
        if (invulnTimer > 0) {
            invulnTimer--;
        }

        //shadow effect
        pos = playerX - cameraX;
        // The shadow stays at ground level whatever the jump height; the clip at pos + 4 with the
        // image at pos - 44 shows effectImage from x 48 to 64.
        drawY = (pos >> 1) + groundY + 8 - cameraY;
        graphics.setClip(pos + 4, drawY, 16, 16);
        graphics.drawImage(effectImage, pos - 44, drawY, Graphics.TOP | Graphics.LEFT);
        ///
        drawY = (pos >> 1) + groundY + playerY - cameraY;
        // Bobbing only applies on the ground.
        if (playerY == 0) {
            drawY += bobY;
        }

        graphics.setClip(pos, drawY, 24, 24);
        // poseX and poseY pick the 24 by 24 cell of the player sheet; the clip shows just that
        // cell.
        graphics.drawImage(spriteImages[1], pos - poseX, drawY - poseY, Graphics.TOP | Graphics.LEFT);





        //popup score wall
        int jj;
        // The combo popup appears only for a combo of at least 2, because the tens digit must be
        // nonzero or the ones above 1.
        if (scoreFlash > 0 && (comboDigits[0] > 0 || comboDigits[1] > 1)) {
            jj = width - 87;

            // A 55-pixel wall image sits before the combo digits, and the tens digit is hidden
            // when zero.
            graphics.setClip(jj, 32, 55, 16);
            //draw wall
            graphics.drawImage(wallImages[0], jj, 32, Graphics.TOP | Graphics.LEFT);
            jj += 55;
            //show combo num
            if (comboDigits[0] != 0) {
                graphics.setClip(jj, 32, 12, 16);
                graphics.drawImage(digitImage, jj - comboDigits[0] * 12, 32, Graphics.TOP | Graphics.LEFT);
                jj += 12;
            }

            graphics.setClip(jj, 32, 12, 16);
            graphics.drawImage(digitImage, jj - comboDigits[1] * 12, 32, Graphics.TOP | Graphics.LEFT);
        }


        if (scoreFlash > 0) {
            scoreFlash--;
        }

        //score on top ui
        jj = (width >> 1) + 25;
        // The top HUD shows score digits 5 down to 2 right to left from center + 25.
        i = 6;
        while (--i >= 2) {
            graphics.setClip(jj, 2, 12, 16);
            graphics.drawImage(digitImage, jj - scoreDigits[i] * 12, 2, Graphics.TOP | Graphics.LEFT);
            jj -= 12;
        }






        //bonus popup after a trick
        if (bonusFlash > 0) {
            // The bonus popup uses the same leading-zero rules as the game over screen.
            jj = width - 99;
            graphics.setClip(jj, 64, 55, 16);
            //draw wall
            graphics.drawImage(wallImages[1], jj, 64, Graphics.TOP | Graphics.LEFT);

            jj += 55;
            //show num
            if (bonusDigits[0] != 0) {
                graphics.setClip(jj, 64, 12, 16);
                graphics.drawImage(digitImage, jj - bonusDigits[0] * 12, 64, Graphics.TOP | Graphics.LEFT);
                jj += 12;
            }
            if (bonusDigits[1] != 0 || bonusDigits[0] != 0) {

                graphics.setClip(jj, 64, 12, 16);
                graphics.drawImage(digitImage, jj - bonusDigits[1] * 12, 64, Graphics.TOP | Graphics.LEFT);
                jj += 12;
            }

            graphics.setClip(jj, 64, 12, 16);
            graphics.drawImage(digitImage, jj - bonusDigits[2] * 12, 64, Graphics.TOP | Graphics.LEFT);

        }

        if (bonusFlash > 0) {
            bonusFlash--;
        }

        //meter
        jj = (width >> 1) - 64;
        // The meter frame sits 126 pixels above the bottom. The fill is clipped to energy >> 1
        // pixels measured up from the bottom of a 58-pixel bar. Example: energy 40 shows 20 pixels
        // starting 38 below the top of the bar.
        int k = height - 126;
        graphics.setClip(0, 0, width, height);
        graphics.drawImage(spriteImages[5], jj, k, Graphics.TOP | Graphics.LEFT);

        graphics.setClip(jj + 3, k + 3 + (58 - (energy >> 1)), 5, energy >> 1);
        graphics.drawImage(spriteImages[6], jj + 3, k + 3, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Stop game and release resources when game exits
     */
    public final void stopGame()
    {

        // Playback is stopped only if sound is on. Clearing the lists and clearing running lets
        // the loop end after its current frame.
        if (soundOn) {
            soundPlayer.stop();
        }
        clearLists();
        System.gc();
        running = false;

    }

    /**
     * Runs on the UI thread and only sets flags that the loop reads on its next frame. Soft keys
     * are matched by raw key code, directions through getGameAction, and number keys add eight-way
     * control.
     */
    protected final void keyPressed(int key) {
        // A zero menuKey or backKey turns that soft key off.
        if (menuKey != 0 && key == menuKey) {
            menuPressed = true;
        }
        if (backKey != 0 && key == backKey) {
            backPressed = true;
        }
        switch (getGameAction(key)) {


            case UP:
                UP_PRESSED = true;
                break;


            case LEFT:
                LEFT_PRESSED = true;
                break;

            case RIGHT:
                RIGHT_PRESSED = true;
                break;

            case DOWN:
                DOWN_PRESSED = true;
                break;

            case FIRE:
                FIRE_PRESSED = true;
                break;

        }
        // Keys 1, 3, 7 and 9 set two directions at once for diagonals, and key 5 acts as fire.
        if (key == KEY_NUM1) {
            LEFT_PRESSED = true;
            UP_PRESSED = true;
        }
        if (key == KEY_NUM2) {
            UP_PRESSED = true;
        }
        if (key == KEY_NUM3) {
            RIGHT_PRESSED = true;
            UP_PRESSED = true;
        }
        if (key == KEY_NUM4) {
            LEFT_PRESSED = true;
        }

        if (key == KEY_NUM5) {
            FIRE_PRESSED = true;
        }
        if (key == KEY_NUM6) {
            RIGHT_PRESSED = true;
        }
        if (key == KEY_NUM7) {
            LEFT_PRESSED = true;
            DOWN_PRESSED = true;
        }
        if (key == KEY_NUM8) {
            DOWN_PRESSED = true;
        }
        if (key == KEY_NUM9) {
            RIGHT_PRESSED = true;
            DOWN_PRESSED = true;
        }
    }

    /**
     * Releasing any key clears the soft key flags. Releasing fire or key 5 clears fireLatched,
     * which lets the next press act again.
     */
    protected final void keyReleased(int key) {
        // Star returns to the menu during play.
        if (key == KEY_STAR && state == STATE_GAME) {
            enterMenu();
        }
        menuPressed = false;
        menuHeld = false;
        backPressed = false;
        backHeld = false;

        switch (getGameAction(key)) {

            case UP:
                UP_PRESSED = false;
                break;


            case LEFT:
                LEFT_PRESSED = false;
                break;

            case RIGHT:
                RIGHT_PRESSED = false;
                break;

            case DOWN:
                DOWN_PRESSED = false;
                break;

            case FIRE:
                FIRE_PRESSED = false;
                // This is where the latch resets, so acting on fire needs a release between
                // presses.
                fireLatched = false;
                break;

        }
        if (key == KEY_NUM1) {
            LEFT_PRESSED = false;
            UP_PRESSED = false;
        }
        if (key == KEY_NUM2) {
            UP_PRESSED = false;
        }
        if (key == KEY_NUM3) {
            RIGHT_PRESSED = false;
            UP_PRESSED = false;
        }
        if (key == KEY_NUM4) {
            LEFT_PRESSED = false;
        }

        if (key == KEY_NUM5) {
            FIRE_PRESSED = false;
            fireLatched = false;
        }
        if (key == KEY_NUM6) {
            RIGHT_PRESSED = false;
        }
        if (key == KEY_NUM7) {
            LEFT_PRESSED = false;
            DOWN_PRESSED = false;
        }
        if (key == KEY_NUM8) {
            DOWN_PRESSED = false;
        }
        if (key == KEY_NUM9) {
            RIGHT_PRESSED = false;
            DOWN_PRESSED = false;
        }
    }

    protected final void hideNotify() {
    }

    protected final void showNotify() {
    }

    /**
     * During play, pausing stops sound and goes to the menu. If fire is still held it is latched,
     * so the press cannot pick a menu entry as soon as play comes back.
     */
    public final void pauseApp() {

        redraw = true;
        if (state == STATE_GAME) {
            if (soundOn) {
                soundPlayer.stop();
            }
            enterMenu();
            //ignore new start keys
            if (FIRE_PRESSED) {
                fireLatched = true;
            }
        }

    }

    /**
     * Empties both shared lists; GAME_INIT and stopGame call it so effects from an old run do not
     * carry over.
     */
    public static final void clearLists() {

        //clear list mem
        effects.clear();
        particles.clear();
        System.gc();
    }

    /**
     * Draws text with the 8 by 8 glyphs in fontImage from the last character back to the first. x
     * == -1 centers it; otherwise the first character lands at x + 8. Example: "ABC" centered puts
     * its cells at w/2 - 12, w/2 - 4 and w/2 + 4, spanning w/2 - 12 to w/2 + 12.
     */
    public static final void drawText(String text, int x, int y) {
        int index = text.length();
        if (x == -1) {
            x = (width >> 1) - 4 + (index - 1 << 2);
        } else {
            x += index << 3;
        }

        while (--index >= 0) {
            char ch;
            char glyph;
            // Spaces and newlines draw nothing but still take 8 pixels.
            if ((ch = text.charAt(index)) != '\n' && ch != ' ') {
                // Characters above '@' are shifted by 33 and others by 32, then laid out 16 per
                // row. Example: 'A' (65) gives 32, so column 0, row 2, and the image is drawn 16
                // pixels up.
                if (ch > '@') {
                    glyph = (char) (ch - 33);
                } else {
                    glyph = (char) (ch - 32);
                }

                graphics.setClip(x, y, 8, 8);
                graphics.drawImage(fontImage, x - ((glyph & 15) << 3), y - (glyph >> 4 << 3), Graphics.TOP | Graphics.LEFT);
            }

            x -= 8;
        }

    }

    /**
     * Loads the ground tile and obstacle image for stage % 4, so the four sets repeat every four
     * stages.
     */
    public static final void loadStageSprites() {
        //ground tile for the stage

        spriteImages[0] = images.load(new StringBuffer().append("/g").append(stage % 4).toString());

        //obstacle
        spriteImages[7] = images.load(new StringBuffer().append("/r").append(stage % 4).toString());

        System.gc();

    }

    /**
     * The record holds highScore, playerName, unlockMask, level and soundOn in that order;
     * saveSettings writes the same order, so both must change together. On first run defaults are
     * written with mask 1 (only character 0) and level 1, while soundOn keeps its current value.
     */
    public static final void loadSettings() {
        SaveStore store = new SaveStore("SliderKD");
        try {
            if (store.exists()) {
                highScore = store.input.readInt();
                playerName = store.input.readUTF();
                unlockMask = store.input.readInt();
                level = store.input.readInt();
                soundOn = store.input.readBoolean();

            } else {
                highScore = 0;
                playerName = "";
                unlockMask = 1;
                level = 1;

                //write defaults to memory
                store.output.writeInt(highScore);
                store.output.writeUTF(playerName);
                store.output.writeInt(unlockMask);
                store.output.writeInt(level);
                store.output.writeBoolean(soundOn);

                store.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Writes the whole record every time with the current values of all five fields.
     */
    public static final void saveSettings() {
        SaveStore store = new SaveStore("SliderKD");
        try {
            store.output.writeInt(highScore);
            store.output.writeUTF(playerName);
            store.output.writeInt(unlockMask);
            store.output.writeInt(level);
            store.output.writeBoolean(soundOn);

            store.close();
        } catch (Exception e) {
        }
    }

    /**
     * Folds the score digits into score and scoreText. A new high score updates the menu digits
     * and is saved before the upload prompt.
     */
    public final void endRun() {


        started = false;


        //add run total score to points total
        updateScore();

        if (score > highScore) {
            highScore = score;
            updateHighScoreDigits();
            saveSettings();
        }

        //ask whether to upload the score
        state = STATE_UPLOAD_PROMPT;


    }

    /**
     * Allocates every image, array, list and text the later states use; it must run once before
     * the sound prompt. It also builds the sky table and places the ground line.
     */
    public final void loadImages() {

        wallImages = new Image[4];



        spriteImages = new Image[12];


        titleImage = images.load("/tit");
        digitImage = images.load("/nrs");
        menuImage = images.load("/mnu");
        faderImage = images.load("/fader");


        wallImages[0] = images.load("/w01");
        wallImages[1] = images.load("/w02");
        wallImages[2] = images.load("/w03");
        wallImages[3] = images.load("/w04");

        //ground
        spriteImages[0] = images.load("/g0");


        spriteImages[7] = images.load("/r0");

        // The player sheet follows the saved one-based level, which matches the character chosen
        // last.
        loadPlayerSprite(level);

        spriteImages[2] = images.load("/stars");
        spriteImages[3] = images.load("/cloud");



        spriteImages[5] = images.load("/nrg");
        spriteImages[6] = images.load("/nrgb");

        effectImage = images.load("/fx");
        fontImage = images.load("/ft");


        // Iterations 100 down to 1 fill indexes 3 to 302, from the starting colour down to darker
        // ones, and indexes 0 to 2 stay 0. Example: entry 100 is 100, 220, 255 and entry 99 is 97,
        // 217, 252.
        skyColors = new int[364];

        colorR = 100;
        colorG = 220;
        colorB = 255;

        for (int i = 100; i > 0; i--) {

            skyColors[(i * 3)] = colorR;
            skyColors[(i * 3) + 1] = colorG;
            skyColors[(i * 3) + 2] = colorB;

            //darken blue
            if (colorB > 3) {
                colorB -= 3;
            } else {
                colorB = 0;
            }

            //darken green
            if (colorG > 3) {
                colorG -= 3;
            } else {
                colorG = 0;
            }

            //darken red
            if (colorR > 3) {
                colorR -= 3;
            } else {
                colorR = 0;
            }

        }
        Font.getDefaultFont();
//



        //init clouds
        cloudY = new int[4];
        cloudX = new int[4];
        //init stars
        starY = new int[4];
        starX = new int[4];
        //
        obstacleX = new int[8];
        scoreDigitsHigh = new int[6];
        scoreDigits = new int[6];
        comboDigits = new int[2];
        bonusDigits = new int[3];
        updateHighScoreDigits();


        particles = new ObjectList();
        effects = new ObjectList();


        //load game strings
        int maxLines = 16;
        // Loads fields 1 to 15 of the resource into texts; slot 0 stays null.
        for (int i = 1; i < maxLines; i++) {

            texts[i] = new StringBuffer(readResourceLine("/loc", i));
        }


        soundPlayer = new SoundPlayer();


        // The ground line sits 24 pixels plus half the width above the bottom, so the sloped
        // ground reaches the right edge near the bottom. Example: 176 by 208 gives 208 - (24 + 88)
        // = 96.
        groundY = (height - (24 + (width >> 1)));
    }

    /**
     * Shows the home menu with the cursor on Resume when a run is started and on New Game
     * otherwise, and sets animTick to 300 and the shared colour to grey.
     */
    public static final void enterMenu() {
        System.gc();
        animTick = 300;

        //resume only when a run is in progress
        if (started) {
            startOption = 0;
        } else {
            startOption = 1;
        }
        menuIndex = startOption;
        state = STATE_HOME;
        System.gc();
        redraw = true;

        //change color theme for menu
        colorR = 182;
        colorG = 182;
        colorB = 182;
    }

    /**
     * Walks the list backward so remove(i) does not skip the next entry. Each particle updates
     * itself, is removed once hit, and is drawn only when it lies between 24 pixels above the
     * screen and its bottom.
     */
    public static final void drawParticles() {
        int i,
                startX,
                drawY;
        Target particle;

        i = particles.size;
        while (--i >= 0) {

            if ((particle = (Target) particles.get(i)) != null) {

                //update motion etc
                particle.update();

                startX = particle.posX;
                drawY = particle.posY - groundY;

                //remove finished particles
                if (particle.hit) {
                    particles.remove(i);

                } else if (!(drawY < -24 || drawY >= height)) {

                    graphics.setClip(startX, drawY, particle.width, particle.height);

                    graphics.drawImage(spriteImages[particle.imageIndex], startX - particle.pulseValue, drawY - particle.frameY, Graphics.TOP | Graphics.LEFT);

                }



            }


        }

        particle = null;
    }

    /**
     * Same backward walk for effects: expired ones are removed. Live ones are placed on the ground
     * slope relative to the camera and cut from effectImage by their phase and offset.
     */
    public static final void drawEffects() {
        int i,
                screenX,
                half,
                screenY;
        Sprite effect = null;
        i = effects.size;
        while (--i >= 0) {

            if ((effect = (Sprite) effects.get(i)) != null) {
                //refresh
                effect.update();

                //remove effect
                if (effect.expired) {
                    effects.remove(i);

                } else {

                    screenX = effect.posX - cameraX;
                    half = screenX >> 1;
                    screenY = effect.posY + half + groundY - cameraY;
                    if (!(screenY < -24 || screenY >= height)) {
                        graphics.setClip(screenX, screenY, effect.width, effect.height);
                        graphics.drawImage(effectImage, screenX - effect.phase, screenY - effect.offset, Graphics.TOP | Graphics.LEFT);

                    }
                }
            }

        }
        effect = null;
    }

    public static final void updateScore() {
        // scoreDigits[0] is the most significant of six decimal digits. Example: 0,0,1,2,3,4 gives
        // 1234, and scoreText is "001234" with the leading zeros kept.
        score = scoreDigits[5] + scoreDigits[4] * 10 + scoreDigits[3] * 100 + scoreDigits[2] * 1000 + scoreDigits[1] * 10000 + scoreDigits[0] * 100000;

        scoreText = new StringBuffer().append(Integer.toString(scoreDigits[0])).append(Integer.toString(scoreDigits[1])).append(Integer.toString(scoreDigits[2])).append(Integer.toString(scoreDigits[3])).append(Integer.toString(scoreDigits[4])).append(Integer.toString(scoreDigits[5])).toString();



    }

    /**
     * Adds a value digit by digit, then carries from the ones digit upward. Example: digits
     * ...,9,8 plus 5 ones gives 13, so 3 with carry, then 10 gives 0 with carry into
     * scoreDigits[3].
     */
    public static final void addScore(int digit0, int digit1, int digit2, int digit3, int digit4, int digit5) {


        scoreDigits[5] += digit5;
        scoreDigits[4] += digit4;
        scoreDigits[3] += digit3;
        scoreDigits[2] += digit2;
        scoreDigits[1] += digit1;
        scoreDigits[0] += digit0;





        //carry digits over 9

        int index = 6;

        while (--index >= 0) {
            while (scoreDigits[index] > 9) {
                scoreDigits[index] -= 10;
                scoreDigits[index - 1]++;
            }
        }


    }

//get entered name
    public final void commandAction(Command command, Displayable displayable) {

        // Only the OK command acts: the display returns to the canvas, the entered name is stored
        // and submitted with the high score and scoreText, and STATE_UPLOADING waits for the table
        // to finish.
        if (command == NameEntryForm.okCommand) {

            startup.display.setCurrent(this);//back

            playerName = NameEntryForm.nameField.getString();
            nameForm = null;
            ScoreTable.store(playerName, highScore, scoreText);
            scoreTable.submit();
            state = STATE_UPLOADING;

        }
    }

    /**
     * Draws texts[i] left to right from x, y with 8-pixel glyphs, wrapping before a word that
     * would cross width - 4. Lines below y 48 start at x 8 instead of startX, so text runs beside
     * the 24-pixel help picture and then uses the full width beneath it.
     */
    public static final void drawWrappedText(int x, int y, int i) {
        int jj,
                pixelIndex;
        final int startX = x;
        char ch;
        char glyph;
        pixelIndex = x;

        final int len = texts[i].length();
        for (jj = 0; jj < len; jj++) {

            if ((ch = texts[i].charAt(jj)) != '\n' && ch != ' ') {
                if (ch > '@') {
                    glyph = (char) (ch - 33);
                } else {
                    glyph = (char) (ch - 32);
                }

                graphics.setClip(pixelIndex, y, 8, 8);
                graphics.drawImage(fontImage, pixelIndex - ((glyph & 15) << 3), y - (glyph >> 4 << 3), Graphics.TOP | Graphics.LEFT);


            } else {

                //breaks/new line or space

                if (pixelIndex > width - 24) {
                    // Setting pixelIndex to width forces the wrap test after the advance to start
                    // a new line.
                    pixelIndex = width;
                }

                if (ch == ' ') {
                    //get next word size
                    int wordSize = 1;

                    // wordSize counts the space itself plus the characters of the next word.
                    int next = jj + 1;
                    while ((next < len && texts[i].charAt(next) != ' ')) {
                        next++;
                        wordSize++;
                    }
                    if (pixelIndex + wordSize * 8 > width - 4) {
                        pixelIndex = width;
                    }


                }



            }








            //next letter
            pixelIndex += 8;
            // Any line going past width - 12 wraps, even in the middle of a word.
            if (pixelIndex > width - 12) {
                pixelIndex = startX;//new line
                y += 8;


                if (y > 48) {
                    //below the picture, start at the left edge
                    pixelIndex = 8;
                }

            }




        }

    }

    public static final void drawSideBars() {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, width - 128 >> 1, height);
        graphics.fillRect(width - (width - 128 >> 1), 0, width - 128 >> 1, height);
        graphics.setColor(255, 255, 255);
        //thin white strips
        graphics.drawLine((width - 128 >> 1) - 2, 0, (width - 128 >> 1) - 2, height);
        graphics.drawLine(width - (width - 128 >> 1) + 2, 0, width - (width - 128 >> 1) + 2, height);
        graphics.setColor(255, 255, 255);
        graphics.fillRect((width >> 1) - 64, 0, 128, height);

    }

    /**
     * Sheet names are "/dude" followed by the number, and callers pass 1 to 5.
     */
    public static final void loadPlayerSprite(int i) {
        spriteImages[1] = images.load(new StringBuffer().append("/dude").append(i).toString());
    }

    /**
     * Splits highScore into decimal digits with the ones in index 5. A higher digit is written
     * only while the remaining quotient is nonzero; example: 4321 sets indexes 5 to 2 to 1, 2, 3,
     * 4 and leaves 1 and 0 as they were.
     */
    public static final void updateHighScoreDigits() {

        int j = highScore;
        scoreDigitsHigh[5] = j % 10;
        j /= 10;
        if (j != 0) {
            scoreDigitsHigh[4] = j % 10;
        }
        j /= 10;
        if (j != 0) {
            scoreDigitsHigh[3] = j % 10;
        }
        j /= 10;
        if (j != 0) {
            scoreDigitsHigh[2] = j % 10;
        }
        j /= 10;
        if (j != 0) {
            scoreDigitsHigh[1] = j % 10;
        }
        j /= 10;
        if (j != 0) {
            scoreDigitsHigh[0] = j % 10;
        }

    }

    /**
     * Draws a white button with a double orange border; enter adds the first glyph cell of
     * fontImage at the bottom center.
     */
    public static final void drawButton(int x, int y, int w, int h, boolean enter) {
        //draw button frame

        graphics.setClip(0, 0, width, height);
        graphics.setColor(255, 255, 255);

        graphics.fillRect(x, y, w, h);
        graphics.setColor(245, 181, 95);

        graphics.drawRect(x, y, w, h);
        graphics.drawRect(x + 2, y + 2, w - 4, h - 4);


        if (enter) {
            graphics.setClip(x + (w >> 1) - 4, (y + h) - 10, 8, 8);
            graphics.drawImage(fontImage, x + (w >> 1) - 4, (y + h) - 10, Graphics.TOP | Graphics.LEFT);

        }



    }

// Returns the current selected line of a | deliminated text file of strings.//  file-  The desired filename to read from
//  line-  The pipe line number to select data from (1 = first pipe)

    public final String readResourceLine(String file, int line) {

        int linesRead = 1;
        boolean stop = false;
        boolean store = false;
        if (--line == 0) {
            store = true;
        }
        StringBuffer rtnString = null;
        InputStreamReader isr = null;
        try {
            int byteIn = 0;

            InputStream stream = this.getClass().getResourceAsStream(file);

            if (stream == null) {
                throw new Exception("File Does Not Exist");
            }




            /*
             * If an encoding name is not supported, try the next spelling and finally fall back to the default encoding.
             */
            try {
                isr = new InputStreamReader(stream, "UTF8");
            } catch (Exception e2) {

                try {
                    isr = new InputStreamReader(stream, "UTF-8");
                } catch (Exception e3) {
                    try {
                        isr = new InputStreamReader(stream, "utf-8");
                    } catch (Exception e4) {


                        try {
                            isr = new InputStreamReader(stream, "utf8");
                        } catch (Exception e5) {
                            isr = new InputStreamReader(stream);

                        }


                    }

                }

            }




            rtnString = new StringBuffer();
            // The stop test comes after the read, so one more character is consumed after the
            // closing separator before the loop exits.
            while (((byteIn = isr.read()) > -1) && (!stop)) {
                if ((byteIn == '\n') || (byteIn == '|')) {
                    if (store) {
                        stop = true;
                    } else if (linesRead == line) {
                        store = true;
                    }
                    linesRead++;
                } else if (store && ((byteIn != '\n') && (byteIn != '|') && (byteIn != '\r') && (byteIn != 0))) {
                    rtnString.append((char) byteIn);
                }
            }
            isr.close();
        } catch (Exception e) {
            System.out.println(e);
        }

        return rtnString.toString();
    }
    //Game states
    public static final byte STATE_SPLASH = 0,
            STATE_SOUND_PROMPT = 1,
            STATE_HOME = 2,
            STATE_LEVELS = 3,
            STATE_GAME_INIT = 4,
            STATE_GAME = 5,
            STATE_UPLOADING = 6,
            STATE_HELP = 7,
            STATE_GAME_OVER = 8,
            STATE_UPLOAD_PROMPT = 9,
            STATE_SPLASHAD = 10;
    //buttons
    public static boolean LEFT_PRESSED = false,
            RIGHT_PRESSED = false,
            UP_PRESSED = false,
            FIRE_PRESSED = false,
            DOWN_PRESSED = false,
            menuPressed = false,
            backPressed = false,
            menuHeld = false,
            backHeld = false,
            fireLatched = false;
    //GAME STATE
    public static long frameStart;
    /**
     * Set once per frame after the flush, so renderState compares timeouts against the time the
     * previous frame ended.
     */
    public static long now;
    public static long stateStart;
    public static long fpsStart;
    public static int frames;
    /**
     * Holds one of the STATE_ constants; renderState switches on it and run sends STATE_GAME to
     * updateGame.
     */
    public static byte state;
    /**
     * True from GAME_INIT until death or endRun; it decides whether the menu offers Resume.
     */
    public static boolean started;
    static Random random;
    /**
     * Tells a screen to repaint its static parts; most states clear it after drawing and set it
     * again on any change.
     */
    public static boolean redraw;
    /**
     * First selectable menu entry (0 = resume), current entry, last entry
     */
    public static byte startOption,
            menuIndex,
            maxMenuIndex;
    /**
     * Edge guards for the menus: set on the first frame a direction is seen and cleared when no
     * key of that direction is down.
     */
    static boolean upHeld = false,
            downHeld = false;
    /**
     * Bit n of unlockMask marks character n + 1 as available; level is the one-based character
     * saved with the settings.
     */
    static int unlockMask,
            level;
    /**
     * Soft key codes
     */
    public static int menuKey = -21,
            backKey = -22;
    /**
     * Only endRun raises it, and the settings record and updateHighScoreDigits read it.
     */
    public static int highScore;
    static Image digitImage,
            faderImage,
            effectImage,
            menuImage,
            wallImages[],
            fontImage,
            titleImage;
    /**
     * Indexes used here: 0 ground tile, 1 player sheet, 2 and 3 background sprites, 5 meter frame,
     * 6 meter fill, 7 obstacle.
     */
    static Image spriteImages[];
    /**
     * skyColors holds three ints per entry. The cloud and star arrays hold four world positions
     * each, refreshed as they wrap.
     */
    public static int skyColors[],
            cloudY[],
            cloudX[],
            starY[],
            starX[];
    static byte blinkTimer;
    /**
     * Shared tick: the menus count it down from 400, while play and game over count it up and wrap
     * after 100.
     */
    static int animTick;
    /**
     * Pixel offsets of the current 24 by 24 cell in the player sheet, in steps of 24.
     */
    public static int poseX,
            poseY;
    /**
     * playerX is world x and grows by speed each frame; playerY is height, 0 on the ground and
     * negative in the air.
     */
    public static int playerX,
            playerY,
            bobY,
            bobDir,
            invulnTimer;
    /**
     * World x of each obstacle slot; -64 marks a free slot at run start.
     */
    public static int obstacleX[];
    public static int spawnTimer,
            obstacleGap,
            stageLength;
    /**
     * speed is pixels per frame, 0 to 8. attackWindow counts frames in which an obstacle can be
     * kicked. comboDigits and bonusDigits are decimal digits with the most significant first.
     */
    public static int speed,
            jumpVelocity,
            hitKick,
            cameraY,
            groundY,
            energy,
            cameraX,
            visibleTiles,
            comboDigits[],
            bonusDigits[],
            deathTimer,
            scoreFlash,
            attackCooldown,
            attackWindow,
            bonusFlash,
            score;
    static ObjectList particles;
    static ObjectList effects;
    /**
     * Raised every 60 spawns; stage % 4 chooses images and tints.
     */
    static int stage;
    /**
     * Set only by the new game entry, so resuming or reaching GAME_INIT again keeps the score.
     */
    static boolean resetScore;
    static boolean soundOn = true;
    /**
     * Six decimal digits each, most significant first; the HUD and menus show only indexes 2 to 5.
     */
    public static int[] scoreDigits,
            scoreDigitsHigh;
    /**
     * Six-character score with leading zeros, built by updateScore and sent with the upload.
     */
    public static String scoreText;
//current sky/menu color
    public static int colorR,
            colorG,
            colorB;
}// end class
