/*
 * Plays runs frame by frame from the home menu: character choice, movement and trails, kicks and
 * collisions, digit carry, game over with the bonus, and stages with unlocks, plus Sprite
 * lifetimes on their own. Before each test a new run starts on the first character with spawning
 * held off and all eight obstacles parked at -64, so only an obstacle a test places can meet the
 * player. Digit arrays hold one decimal digit per slot, most significant first, and unlockMask
 * gives one bit per unlock.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest {

    @BeforeClass
    public static void start() throws Exception {
        Game.start();
        Game.toHome(false);
    }

    @Before
    public void newRun() {
        SliderCanvas.started = false;
        SliderCanvas.enterMenu();
        Game.startRun();
        // A spawnTimer of 10000 keeps obstacles from appearing; the stage test sets it to 0 to
        // spawn one.
        SliderCanvas.spawnTimer = 10000;
        for (int i = 0; i < 8; i++) {
            SliderCanvas.obstacleX[i] = -64;
        }
    }

    /**
     * The top-left pixel of a sprite image serves to tell which character's sprite is loaded.
     */
    private static int pixel(int index) {
        int[] argb = new int[1];
        SliderCanvas.spriteImages[index].getRGB(argb, 0, 1, 0, 0, 1, 1);
        return argb[0];
    }

    /** Runs until the player is at full speed on the ground, ready to attack. */
    private static void atFullSpeed() {
        // Twelve frames are enough for speed to reach its top of 8, which the assert checks.
        Game.steps(12);
        SliderCanvas.playerY = 0;
        SliderCanvas.attackCooldown = 0;
        assertEquals(8, SliderCanvas.speed);
    }

    @Test
    public void lockedCharacterIgnoresFireAndAnUnlockedOneStartsARun() {
        SliderCanvas.started = false;
        SliderCanvas.enterMenu();
        // Mask 1 leaves only the first character open, so fire on the second must be refused; mask
        // 3 opens it.
        SliderCanvas.unlockMask = 1;
        Game.press(Game.FIRE);
        assertEquals(SliderCanvas.STATE_LEVELS, SliderCanvas.state);
        int first = pixel(1);
        Game.press(Game.DOWN);
        assertEquals(1, SliderCanvas.menuIndex);
        // Moving the cursor loads the chosen character's sprite, seen as a changed pixel.
        assertNotEquals(first, pixel(1));
        Game.press(Game.FIRE);
        assertEquals(SliderCanvas.STATE_LEVELS, SliderCanvas.state);
        assertFalse(SliderCanvas.fireLatched);

        SliderCanvas.unlockMask = 3;
        Game.press(Game.FIRE);
        assertEquals(SliderCanvas.STATE_GAME, SliderCanvas.state);
        // Cursor 1 starts the run at level 2: level counts characters from 1.
        assertEquals(2, SliderCanvas.level);
        assertTrue(SliderCanvas.started);

        // a new game starts again on the first character, with its sprite
        SliderCanvas.started = false;
        SliderCanvas.enterMenu();
        Game.startRun();
        assertEquals(1, SliderCanvas.level);
        assertEquals(first, pixel(1));
    }

    @Test
    public void runnerMovesOnAndTrailsExpire() {
        // Forty frames must carry the player over 200 units while trail effects, added and
        // expiring, stay between 1 and 3 at a time.
        int x = SliderCanvas.playerX;
        Game.steps(40);
        assertTrue(SliderCanvas.playerX > x + 200);
        assertTrue(SliderCanvas.effects.size > 0);
        assertTrue(SliderCanvas.effects.size <= 3);
    }

    @Test
    public void kickInTheAttackWindowLaunchesAndScores() {
        atFullSpeed();
        // An obstacle 10 ahead lies in the attack window: the kick makes combo 01 (tens, ones),
        // adds 1 to the last score digit, leaves energy at 116 and sends the player up, to
        // negative y.
        SliderCanvas.obstacleX[0] = SliderCanvas.playerX + 10;
        Game.press(Game.FIRE);
        assertEquals(0, SliderCanvas.comboDigits[0]);
        assertEquals(1, SliderCanvas.comboDigits[1]);
        assertEquals(1, SliderCanvas.scoreDigits[5]);
        assertEquals(116, SliderCanvas.energy);
        assertTrue(SliderCanvas.playerY < 0);
    }

    @Test
    public void runningIntoAnObstacleCostsEnergyAndTheCombo() {
        atFullSpeed();
        SliderCanvas.comboDigits[1] = 5;
        // An obstacle 2 behind the player's x is hit on the next frame: energy falls to 100, the
        // combo resets and speed drops to 0.
        SliderCanvas.obstacleX[0] = SliderCanvas.playerX - 2;
        Game.step();
        assertEquals(100, SliderCanvas.energy);
        assertEquals(0, SliderCanvas.comboDigits[1]);
        assertEquals(0, SliderCanvas.speed);
    }

    @Test
    public void gameOverCountsTheBonusAndSavesABeatenHighScore() {
        SliderCanvas.highScore = 0;
        SliderCanvas.scoreDigits[5] = 3;
        SliderCanvas.bonusDigits[1] = 1;
        SliderCanvas.bonusDigits[2] = 2;
        // Energy below 0 ends the run; 61 frames reach the game over screen.
        SliderCanvas.energy = -1;
        Game.steps(61);
        assertEquals(SliderCanvas.STATE_GAME_OVER, SliderCanvas.state);
        assertFalse(SliderCanvas.started);
        // fire waits until the bonus of 12 is counted in, ten points each
        Game.press(Game.FIRE);
        assertEquals(SliderCanvas.STATE_GAME_OVER, SliderCanvas.state);
        // Thirty frames count the bonus in: score 3 plus 12 times 10 gives 123, shown six digits
        // wide in scoreText.
        Game.steps(30);
        Game.press(Game.FIRE);
        assertEquals(SliderCanvas.STATE_UPLOAD_PROMPT, SliderCanvas.state);
        assertEquals(123, SliderCanvas.score);
        assertEquals("000123", SliderCanvas.scoreText);
        // Reloading after clearing proves the beaten high score reached the record store.
        SliderCanvas.highScore = 0;
        SliderCanvas.loadSettings();
        assertEquals(123, SliderCanvas.highScore);
        // Down at the upload question declines it and goes home with the cursor at 1.
        Game.press(Game.DOWN);
        assertEquals(SliderCanvas.STATE_HOME, SliderCanvas.state);
        assertEquals(1, SliderCanvas.menuIndex);
    }

    @Test
    public void scoreDigitsCarry() {
        // Carry runs from the last slot: 8+3=11 keeps 1 and carries 1, 9+1+1=11 keeps 1 and
        // carries 1, then 9+0+1 and 9+0+1 become 0 carrying on, and the slot at index 1 becomes 1,
        // giving 010011.
        SliderCanvas.scoreDigits = new int[] {0, 0, 9, 9, 9, 8};
        SliderCanvas.addScore(0, 0, 0, 0, 1, 3);
        assertArrayEquals(new int[] {0, 1, 0, 0, 1, 1}, SliderCanvas.scoreDigits);
        SliderCanvas.updateScore();
        assertEquals(10011, SliderCanvas.score);
        assertEquals("010011", SliderCanvas.scoreText);
    }

    @Test
    public void stagesAdvanceWithCloserObstaclesAndUnlocks() {
        SliderCanvas.unlockMask = 1;
        // With stageLength 1 and spawnTimer 0 one frame ends the stage and spawns: stage 1 gets
        // length 60 and gap 220, and the new obstacle is ahead of the player.
        SliderCanvas.spawnTimer = 0;
        SliderCanvas.stageLength = 1;
        Game.step();
        assertEquals(1, SliderCanvas.stage);
        assertEquals(60, SliderCanvas.stageLength);
        assertEquals(220, SliderCanvas.obstacleGap);
        assertTrue(SliderCanvas.obstacleX[0] > SliderCanvas.playerX);

        // Reaching stage 4 narrows the gap to 180 and sets bit 16.
        SliderCanvas.stage = 3;
        SliderCanvas.stageLength = 1;
        SliderCanvas.spawnTimer = 0;
        SliderCanvas.obstacleX[0] = -64;
        Game.step();
        assertEquals(4, SliderCanvas.stage);
        assertEquals(180, SliderCanvas.obstacleGap);
        assertEquals(1 | 16, SliderCanvas.unlockMask);

        // a trick in the air adds bonus; bonus 25 unlocks character 2
        atFullSpeed();
        // Mid-air at y -40 and rising at -13, fire is a trick: bonus 24 becomes 25, which sets bit
        // 2.
        SliderCanvas.playerY = -40;
        SliderCanvas.jumpVelocity = -13;
        SliderCanvas.bonusDigits[1] = 2;
        SliderCanvas.bonusDigits[2] = 4;
        Game.press(Game.FIRE);
        assertEquals(5, SliderCanvas.bonusDigits[2]);
        assertEquals(1 | 2 | 16, SliderCanvas.unlockMask);

        // combo 20 unlocks character 3, then combo 99 and a trick character 4
        atFullSpeed();
        // Combo 19 plus this kick makes 20, which sets bit 4.
        SliderCanvas.comboDigits[0] = 1;
        SliderCanvas.comboDigits[1] = 9;
        SliderCanvas.obstacleX[0] = SliderCanvas.playerX + 10;
        Game.press(Game.FIRE);
        assertEquals(2, SliderCanvas.comboDigits[0]);
        assertEquals(1 | 2 | 4 | 16, SliderCanvas.unlockMask);
        SliderCanvas.comboDigits[0] = 9;
        SliderCanvas.comboDigits[1] = 9;
        // Clearing cooldown and window lets the next fire count at once, as a trick at y -40, with
        // combo at 99, which sets bit 8 for a full mask of 31.
        SliderCanvas.attackCooldown = 0;
        SliderCanvas.attackWindow = 0;
        SliderCanvas.playerY = -40;
        Game.press(Game.FIRE);
        assertEquals(31, SliderCanvas.unlockMask);
    }

    @Test
    public void spriteKindsMoveAndExpire() {
        // A trail lives 8 updates: update returns false on the ninth and marks it expired.
        Sprite trail = new Sprite(0, 0, (byte) 0);
        int updates = 0;
        while (trail.update()) {
            updates++;
        }
        assertEquals(8, updates);
        assertTrue(trail.expired);

        // Type 3 becomes kind 1 with phase 48 and width 24; it sits at the player's x and 42 above
        // ground for 9 updates and expires on the tenth.
        Sprite kick = new Sprite(0, 0, (byte) 3);
        assertEquals(1, kick.kind);
        assertEquals(48, kick.phase);
        assertEquals(24, kick.width);
        SliderCanvas.playerX = 500;
        SliderCanvas.playerY = 0;
        for (int i = 0; i < 9; i++) {
            kick.update();
        }
        assertFalse(kick.expired);
        assertEquals(500, kick.posX);
        assertEquals(-24 - 18, kick.posY);
        kick.update();
        assertTrue(kick.expired);
    }
}
