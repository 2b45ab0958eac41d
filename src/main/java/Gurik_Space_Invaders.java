/*
 * A Processing sketch runs a falling-block shooter. Each frame, draw clears the screen, updates
 * the player, then every enemy, and adds back one enemy if any are missing. Player.update moves
 * the ship with the arrow keys and removes enemies touching it at the cost of a life. It also
 * advances bullets, dropping those past the top or striking an enemy, which scores a point. The
 * enemy list and score belong to the outer sketch and are shared with the inner classes.
 */
import java.util.ArrayList;

import processing.core.PApplet;

public class Gurik_Space_Invaders extends PApplet {
  Player spaceship;
  ArrayList<Enemy> enemies = new ArrayList<Enemy>();
  int numEnemy = 30;
  int score;

  public void setup(){
    score = 0;
    spaceship = new Player(250,400);
    
    for(int i = 0; i < numEnemy; i++){
      respawn();
    }
  }


  public void draw(){
    background(219,0,26);

    if(spaceship.lives <= 0){
      rect(0,0,width,height);
      fill(219);   
      text( "Game Over",width/2,height/2);
      // noLoop stops later frames; the rest of this frame still runs.
      noLoop();
    }

    spaceship.update();

    for(int i = 0; i < enemies.size(); i++){
      Enemy e = enemies.get(i);
      e.update();
    }

    // Each enemy destroyed is replaced, one a frame, up to numEnemy.
    if(enemies.size() < numEnemy){
      respawn();
    }

    text("Lives: "+ spaceship.lives,50,50);
    text("Score:" + score, 50,100);
  }

  public void keyPressed(){
    if(key == ' '){
      spaceship.fire();
    }
  }

  
  class Bullet{
    
    
    int x,y,bWidth,bHeight;
    
    Bullet(int xPos,int yPos){
      x = xPos;
      y = yPos;
      bWidth = 20;
      bHeight = 20;
    }
    
    public void update(){
      draw();
      move();
    }
    
    public void draw(){
      fill(0);
      ellipse(x,y,bWidth,bHeight);
    }
    
    public void move(){
      y -= 5;
    }
    
    public boolean hit(Enemy e){
      // Overlap of centres: with both sizes 20, a hit needs both gaps under 20 pixels.
      if(abs(x - e.x) < (bWidth + e.eWidth)/2 && abs(y - e.y) < (bHeight + e.eHeight)/2){
        return true;
      }else{
        return false;
      }
    }
  }
  
  public void respawn(){
    enemies.add(new Enemy((int)random(0,width), (int)random(-200, 0)));
    
  }
  
  class Enemy{
    
    
    int x,y,eWidth,eHeight;
    
    Enemy(int xPos, int yPos){
      x = xPos;
      y = yPos;
      eWidth = 20;
      eHeight = 20;
    }
    
    public void update(){
      draw();
      move();
    }
    
    public void draw(){
      fill(52,164,183);
      rect(x,y,eWidth,eHeight);
    }
    
    public void move(){
      y += 5;
      // An enemy leaving the bottom is recycled above the screen, so only collisions shrink the
      // list.
      if(y > height){
        y = (int)random(-200,-50);
        x = (int)random(0, width - 50);
      }
    }
  }

  class Player{
    
    
    int x,y,pWidth,pHeight,lives;
    ArrayList<Bullet> bullets = new ArrayList<Bullet>();
    
    Player(int xPos, int yPos){
      x = xPos;
      y = yPos;
      pWidth = 30;
      pHeight = 30;
      lives = 3;
    }
    
    public void fire(){
      // Adding 15, half of pWidth, starts the bullet at the ship's horizontal middle, since rect
      // draws from the top-left corner.
      bullets.add(new Bullet(x+15,y));
    }
    
    public void hit(){
      for(int i = 0; i < enemies.size(); i++){
        Enemy e = enemies.get(i);
        // Same test with (30+20)/2, so both gaps must be under 25 pixels.
        if(abs(x - e.x) < (pWidth + e.eWidth)/2 && abs(y - e.y) < (pHeight + e.eHeight)/2){
          enemies.remove(i);
          lives--;
          // Stepping back keeps the enemy shifted into slot i from being skipped.
          i--;
        }
      }
    }
    
    public void update(){
      draw();
      move();
      hit();
      
      for(int i = 0; i < bullets.size(); i++){
        Bullet b = bullets.get(i);
        b.update();
        if(b.y < 0){
          bullets.remove(i);
          i--;
          continue;
        }
        
        for(int j = 0; j < enemies.size(); j++){
          Enemy e = enemies.get(j);
          if(b.hit(e)){
            enemies.remove(j);
            bullets.remove(i);
            i--;
            score++;
            // the bullet is gone, so it cannot hit another enemy
            break;
          }
        }
      }
    }
    
    public void draw(){
      fill(0);
      rect(x,y,pWidth,pHeight);
    }
    
    public void move(){
      // keyCode holds the last key pressed, so holding an arrow moves 5 pixels every frame.
      if(keyPressed){
        if(keyCode == LEFT){
          x -= 5;
        }
        if(keyCode == RIGHT){
          x += 5;
        }
      }
    }

  }
  
  public void settings(){
	  size(500, 500);
	}

  static public void main(String[] passedArgs) {
	    // The sketch's class name is passed to PApplet.main, followed by any command-line
	    // arguments.
	    String[] appletArgs = new String[] { "Gurik_Space_Invaders" };
	    if (passedArgs != null) {
	      PApplet.main(concat(appletArgs, passedArgs));
	    } else {
	      PApplet.main(appletArgs);
	    }
	}
}
