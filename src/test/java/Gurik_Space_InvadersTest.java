/*
 * JUnit tests that drive the Gurik_Space_Invaders sketch without opening a window. JUnit builds a
 * new test instance per test, so each test gets a fresh sketch. start() attaches an offscreen
 * 500x500 Java2D surface and calls setup. Each test then edits the sketch's fields (enemies,
 * bullets, key state) and calls draw() directly to advance one frame, then checks positions,
 * score, lives and whether the sketch is still looping.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import processing.awt.PGraphicsJava2D;
import processing.core.PApplet;

public class Gurik_Space_InvadersTest {
  Gurik_Space_Invaders sketch = new Gurik_Space_Invaders();

  @Before
  public void start() {
    // setup and draw render into sketch.g, so a sized graphics with beginDraw already called must
    // exist before setup runs.
    PGraphicsJava2D g = new PGraphicsJava2D();
    g.setParent(sketch);
    g.setSize(500, 500);
    sketch.g = g;
    sketch.width = sketch.height = 500;
    g.beginDraw();
    sketch.setup();
  }

  /**
   * Replaces the whole wave with a single enemy and returns it, so a test can check that this
   * exact object was removed.
   */
  Gurik_Space_Invaders.Enemy onlyEnemyAt(int x, int y) {
    sketch.enemies.clear();
    sketch.enemies.add(sketch.new Enemy(x, y));
    return sketch.enemies.get(0);
  }

  @Test
  public void startsWithPlayerAndWave() {
    assertEquals(250, sketch.spaceship.x);
    assertEquals(400, sketch.spaceship.y);
    assertEquals(3, sketch.spaceship.lives);
    assertEquals(0, sketch.score);
    assertEquals(30, sketch.enemies.size());
    for (var e : sketch.enemies) {
      assertTrue(e.y <= 0 && e.y >= -200 && e.x >= 0 && e.x < 500);
    }
  }

  @Test
  public void enemiesFallWrapAndAreReplaced() {
    var falling = sketch.enemies.get(0);
    var low = sketch.enemies.get(1);
    int y = falling.y;
    // Moving enemy 1 past the bottom edge and removing one enemy lets a single frame test falling,
    // wrapping back above the screen and refilling to 30.
    low.y = 500;
    sketch.enemies.remove(29);
    sketch.draw();
    assertEquals(y + 5, falling.y);
    assertTrue(low.y >= -200 && low.y <= -50);
    assertEquals(30, sketch.enemies.size());
  }

  @Test
  public void arrowsMoveThePlayerWhileHeld() {
    // Trace: LEFT held gives 250 to 245, two RIGHT frames give 255, and UP leaves x alone. LEFT
    // with keyPressed false also leaves x alone, so x ends at 255.
    sketch.keyPressed = true;
    sketch.keyCode = PApplet.LEFT;
    sketch.draw();
    assertEquals(245, sketch.spaceship.x);
    sketch.keyCode = PApplet.RIGHT;
    sketch.draw();
    sketch.draw();
    sketch.keyCode = PApplet.UP;
    sketch.draw();
    sketch.keyPressed = false;
    sketch.keyCode = PApplet.LEFT;
    sketch.draw();
    assertEquals(255, sketch.spaceship.x);
  }

  @Test
  public void spaceFiresABulletThatRisesAndIsDropped() {
    // 'a' adds no bullet. Space adds exactly one, at the ship's x plus 15.
    sketch.key = 'a';
    sketch.keyPressed();
    sketch.key = ' ';
    sketch.keyPressed();
    var b = sketch.spaceship.bullets.get(0);
    assertEquals(1, sketch.spaceship.bullets.size());
    assertEquals(265, b.x);
    sketch.draw();
    assertEquals(395, b.y);
    // Once the bullet is near the top, one more frame drops it from the list.
    b.y = 3;
    sketch.draw();
    assertTrue(sketch.spaceship.bullets.isEmpty());
  }

  @Test
  public void bulletThatMeetsAnEnemyRemovesBothAndScores() {
    var hit = onlyEnemyAt(265, 300);
    var missed = sketch.new Enemy(400, 100);
    // The bullet at (265, 305) overlaps the enemy at (265, 300). The bullet at x 100 overlaps
    // nothing, so only it should remain.
    var wild = sketch.new Bullet(100, 305);
    sketch.enemies.add(missed);
    sketch.spaceship.bullets.add(sketch.new Bullet(265, 305));
    sketch.spaceship.bullets.add(wild);
    sketch.draw();
    assertEquals(1, sketch.score);
    assertEquals(java.util.List.of(wild), sketch.spaceship.bullets);
    assertFalse(sketch.enemies.contains(hit));
    assertTrue(sketch.enemies.contains(missed));
  }

  @Test
  public void enemyThatMeetsThePlayerTakesALife() {
    var e = onlyEnemyAt(250, 400);
    sketch.draw();
    assertEquals(2, sketch.spaceship.lives);
    assertFalse(sketch.enemies.contains(e));
  }

  @Test
  public void noLivesLeftStopsTheLoop() {
    // Losing the last life does not stop the loop in that same frame. The next draw() does. The
    // second run then checks that two hits in one frame still stop it.
    sketch.spaceship.lives = 1;
    onlyEnemyAt(250, 400);
    sketch.draw();
    assertTrue(sketch.isLooping());
    sketch.draw();
    assertFalse(sketch.isLooping());
    sketch.loop();
    sketch.spaceship.lives = 1;
    onlyEnemyAt(250, 400);
    sketch.enemies.add(sketch.new Enemy(250, 400));
    sketch.draw();
    sketch.draw();
    assertFalse(sketch.isLooping());
  }
}
