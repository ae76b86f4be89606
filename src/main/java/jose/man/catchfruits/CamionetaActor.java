/*
 * Animates a vehicle sprite from four preloaded textures and keeps a collision rectangle in step
 * with its position. The constructor and the two switchers, mirror and normal, each do the same
 * things: rebuild the frame set and Animation, restart the clock and recreate the rectangle. draw
 * advances the clock and paints the current frame. act only re-derives the rectangle from the
 * actor's current position and size.
 */
package jose.man.catchfruits;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class CamionetaActor extends Actor {
    private Juego game;
    private TextureRegion[] camion;
    public Animation camioneta;
    private float stateTime;
    private TextureRegion camionFrame;
    public Rectangle bb;

    public CamionetaActor(Juego game){
        this.game = game;
        camion = getSpritesFondo();
        // 0.2 s per frame over four frames gives a 0.8 s loop.
        camioneta = new Animation(0.2f, camion);
        stateTime = 0f;
        setHeight(128);
        setWidth(256);
        camionFrame = camion[0];
        // The box is inset by 20 on the left and bottom; with the 256 by 128 size it is 236 wide
        // and 98 tall.
        bb = new Rectangle(this.getX()+20, this.getY()+20, this.getWidth()-20, this.getHeight()-30);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        stateTime += Gdx.graphics.getDeltaTime();
        camionFrame = camioneta.getKeyFrame(stateTime, true);
        batch.draw(camionFrame, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
    }

    @Override
    public void act(float delta) {
        // The box is recomputed on every act so it follows the actor; at x 100, y 50 it becomes
        // (120, 70, 236, 98).
        bb.x = this.getX()+20;
        bb.y = this.getY()+20;
        bb.width = this.getWidth()-20;
        bb.height = this.getHeight()-30;
    }

    // Asigno un conjunto de sprites a la camioneta
    private TextureRegion[] getSpritesFondo(){

        Texture txt1 = game.assets.manager.get("imagenes/camioneta/camion.png");
        Texture txt2 = game.assets.manager.get("imagenes/camioneta/camion2.png");
        Texture txt3 = game.assets.manager.get("imagenes/camioneta/camion3.png");
        // camion2 is reused as the fourth frame, so the loop runs 1, 2, 3, 2 before repeating.
        Texture txt4 = game.assets.manager.get("imagenes/camioneta/camion2.png");

        TextureRegion txtreg0 = new TextureRegion(txt1);
        TextureRegion txtreg1 = new TextureRegion(txt2);
        TextureRegion txtreg2 = new TextureRegion(txt3);
        TextureRegion txtreg3 = new TextureRegion(txt4);

        TextureRegion[] Frames = {txtreg0, txtreg1, txtreg2, txtreg3};
        return Frames;
    }

    /**
     * Swaps to the mirrored frame set and keeps the current position. stateTime is reset so the
     * new animation starts on its first frame.
     */
    public void mirror (){
        camion = getSpritesMirror();
        camioneta = new Animation(0.2f, camion);
        stateTime = 0f;
        setHeight(128);
        setWidth(256);
        camionFrame = camion[0];
        bb = new Rectangle(this.getX()+20, this.getY()+20, this.getWidth()-20, this.getHeight()-30);
    }
    private TextureRegion[] getSpritesMirror(){

        Texture txt1 = game.assets.manager.get("imagenes/camioneta/camionmirror.png");
        Texture txt2 = game.assets.manager.get("imagenes/camioneta/camion2mirror.png");
        Texture txt3 = game.assets.manager.get("imagenes/camioneta/camion3mirror.png");
        Texture txt4 = game.assets.manager.get("imagenes/camioneta/camion2mirror.png");

        TextureRegion txtreg0 = new TextureRegion(txt1);
        TextureRegion txtreg1 = new TextureRegion(txt2);
        TextureRegion txtreg2 = new TextureRegion(txt3);
        TextureRegion txtreg3 = new TextureRegion(txt4);

        TextureRegion[] Frames = {txtreg0, txtreg1, txtreg2, txtreg3};
        return Frames;
    }
    /**
     * Restores the unmirrored frames, repeating the same steps as mirror with the normal textures.
     */
    public void normal (){
        camion = getSpritesFondo();
        camioneta = new Animation(0.2f, camion);
        stateTime = 0f;
        setHeight(128);
        setWidth(256);
        camionFrame = camion[0];
        bb = new Rectangle(this.getX()+20, this.getY()+20, this.getWidth()-20, this.getHeight()-30);
    }
}
