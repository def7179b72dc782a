/**
 * Short-lived animated effect: the constructor picks a preset from a type code, and update
 * advances it by one tick and then moves it by its velocity. Kind 0 steps its phase on a timer and
 * reports its end through update's return value. Kind 1 follows SliderCanvas.playerX and stays at
 * least 24 pixels above SliderCanvas.playerY. It sets expired after its first timer run, while
 * update still returns true. Callers poll update each tick and also check the expired field.
 */
public final class Sprite {

    public int posX;
    public int posY;
    public int velocityX;
    public int velocityY;
    public int width;
    public int height;
    public byte frameTimer;
    public byte frameDelay;
    public byte phase;
    public byte phaseStep;
    public int offset;
    public boolean expired;
    public int kind;

    public Sprite(int posX, int posY, byte type) {
        this.posX = posX;
        this.posY = posY;
        this.width = 16;
        this.height = 16;
        this.kind = type;
        this.velocityY = 0;
        this.velocityX = 0;
        this.frameDelay = 3;
        this.frameTimer = 3;
        this.phaseStep = 16;
        // Types 2 to 4 become kind 1 with phase 24, 48 or 72, so update treats all four the same
        // way; any other type keeps the defaults and never expires.
        switch (this.kind) {
            case 0: {
                this.frameDelay = 3;
                this.phase = 0;
                this.phaseStep = 16;
                this.offset = 0;
                break;
            }
            case 1: {
                this.frameTimer = 10;
                this.phase = 0;
                this.offset = 16;
                this.phaseStep = 0;
                this.velocityY = -2;
                this.width = 24;
                this.height = 24;
                break;
            }
            case 2: {
                this.frameTimer = 10;
                this.phase = 24;
                this.offset = 16;
                this.phaseStep = 0;
                this.velocityY = -2;
                this.width = 24;
                this.height = 24;
                this.kind = 1;
                break;
            }
            case 3: {
                this.frameTimer = 10;
                this.phase = 48;
                this.offset = 16;
                this.phaseStep = 0;
                this.velocityY = -2;
                this.width = 24;
                this.height = 24;
                this.kind = 1;
                break;
            }
            case 4: {
                this.frameTimer = 10;
                this.phase = 72;
                this.offset = 16;
                this.phaseStep = 0;
                this.velocityY = -2;
                this.width = 24;
                this.height = 24;
                this.kind = 1;
                break;
            }
        }
        this.expired = false;
    }

    public final boolean update() {
        --this.frameTimer;
        // The byte timer counts down from its start value, so the first step comes after 3 ticks
        // for kind 0 and after 10 ticks for kind 1, then every frameDelay ticks.
        if (this.frameTimer == 0) {
            this.frameTimer = this.frameDelay;
            this.phase += this.phaseStep;
            switch (this.kind) {
                case 0: {
                    // Phase runs 16, 32, 48, so kind 0 ends on its third step, at the ninth tick,
                    // and returns before moving.
                    if (this.phase > 32) {
                        this.expired = true;
                        return false;
                    } else {
                        break;
                    }
                }
                case 1: {
                    this.expired = true;
                    break;
                }
            }
        }
        if (this.kind == 1) {
            this.posX = SliderCanvas.playerX;
            if (SliderCanvas.playerY - 24 < this.posY) {
                this.posY = SliderCanvas.playerY - 24;
            }
        }
        this.posX += this.velocityX;
        this.posY += this.velocityY;
        return true;
    }
}
