/**
 * Game object updated once per tick against the player position held in SliderCanvas. Each update
 * bounces pulseValue between pulseMin and pulseMax, checks two overlap boxes while state is 0, and
 * then moves by its velocity. The first box switches state to 1. The second box uses up hitsLeft,
 * then sets hit and adds score.
 */
public final class Target {

    int posX;
    int posY;
    int height;
    int width;
    int hitsLeft;
    int velocityX;
    int velocityY;
    int state;
    boolean hit;
    byte pulsePeriod;
    byte pulseTimer;
    int pulseValue;
    int pulseMin;
    int pulseMax;
    int pulseStep;
    int frameY;
    int imageIndex;

    public final void update() {
        int playerY = SliderCanvas.playerY;
        int playerX = SliderCanvas.playerX;

        // A step happens every pulsePeriod + 1 calls. With min 0, max 10 and step 4, the value
        // runs 4, 8, 12 clamped to 10, then 6, 2, -2 clamped to 0, reversing at each end.
        if (this.pulseTimer > 0) {
            this.pulseTimer--;
        } else {
            this.pulseTimer = this.pulsePeriod;
            this.pulseValue += this.pulseStep;
            if (this.pulseValue >= this.pulseMax) {
                this.pulseStep = -this.pulseStep;
                this.pulseValue = this.pulseMax;
            } else if (this.pulseValue <= this.pulseMin) {
                this.pulseStep = -this.pulseStep;
                this.pulseValue = this.pulseMin;
            }
        }

        if (this.state == 0) {
            if (!(playerY + 20 < this.posY) && !(playerY > this.posY + 20)
                    && !(playerX + 20 < this.posX) && !(playerX > this.posX + 20)) {
                this.state = 1;
                this.pulseValue = this.pulseMax + 24;
            }
            if (!(playerY + 20 < this.posY - 20) && !(playerY > this.posY + 4)
                    && !(playerX + 20 < this.posX) && !(playerX > this.posX + 20)) {
                if (this.hitsLeft > 0) {
                    --this.hitsLeft;
                    this.pulseValue = this.pulseMax + 24;
                } else {
                    this.hit = true;
                    SliderCanvas.addScore(0, 0, 0, 5, 0, 0);
                }
            }
        }

        this.posX += this.velocityX;
        this.posY += this.velocityY;
    }
}
