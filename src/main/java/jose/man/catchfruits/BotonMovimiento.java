/*
 * Draws a looping animated button whose seven frames come from textures already loaded in the
 * game's asset manager. The constructor builds the frame array and the Animation once. Each draw
 * call then advances a private clock by the frame delta and paints the matching frame with the
 * actor's position, size, scale and rotation. act does nothing, so the actor neither moves nor
 * refreshes its bounds on its own.
 */
package jose.man.catchfruits;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class BotonMovimiento extends Actor {
    private Juego game;
    private TextureRegion[] boton;
    public Animation botonMueve;
    private float stateTime;
    private TextureRegion botonFrame;
    public Rectangle bb;

    public BotonMovimiento(Juego game){
        this.game = game;
        boton = getSpritesBoton();
        // Each frame lasts 0.3 s, so the seven-frame loop takes 2.1 s; at stateTime 0.95 the
        // looping lookup gives index 3.
        botonMueve = new Animation(0.3f, boton);
        stateTime = 0f;
        setHeight(128);
        setWidth(300);
        botonFrame = boton[0];
        // The box takes the position at construction time, which is the actor's default, and
        // nothing in this class moves it afterwards.
        bb = new Rectangle(this.getX(), this.getY(), 50, 90);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        stateTime += Gdx.graphics.getDeltaTime();
        botonFrame = botonMueve.getKeyFrame(stateTime, true);
        batch.draw(botonFrame, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
    }

    /**
     * Overriding act without calling super means actions attached to this actor are never
     * advanced.
     */
    @Override
    public void act(float delta) {
    }

    // Asigno un conjunto de sprites al boton
    private TextureRegion[] getSpritesBoton(){

        Texture txt0 = game.assets.manager.get("imagenes/jugar.png");
        Texture txt1 = game.assets.manager.get("imagenes/jugar1.png");
        Texture txt2 = game.assets.manager.get("imagenes/jugar2.png");
        Texture txt3 = game.assets.manager.get("imagenes/jugar3.png");
        // The frames run jugar, 1, 2, 3, 3, 2, 1, so the third image is held for two frames and
        // the loop eases back toward the first image.
        Texture txt4 = game.assets.manager.get("imagenes/jugar3.png");
        Texture txt5 = game.assets.manager.get("imagenes/jugar2.png");
        Texture txt6 = game.assets.manager.get("imagenes/jugar1.png");

        TextureRegion txtreg0 = new TextureRegion(txt0);
        TextureRegion txtreg1 = new TextureRegion(txt1);
        TextureRegion txtreg2 = new TextureRegion(txt2);
        TextureRegion txtreg3 = new TextureRegion(txt3);
        TextureRegion txtreg4 = new TextureRegion(txt4);
        TextureRegion txtreg5 = new TextureRegion(txt5);
        TextureRegion txtreg6 = new TextureRegion(txt6);

        TextureRegion[] Frames = {txtreg0,txtreg1, txtreg2, txtreg3, txtreg4, txtreg5, txtreg6};
        return Frames;
    }
}
