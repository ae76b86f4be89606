/*
 * Draws a box from the asset manager's caja image at that image's own size. Each act it copies its
 * position and size into the public rectangle bb, which is what fruit is tested against. Calling
 * setObjetoTexture swaps the image and resizes the actor, and bb takes the new size on the
 * following act.
 */
package jose.man.catchfruits;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A box that catches fruit, sized from its image; bb is its hit box and follows its position.
 */
public class CajaActor extends Actor {
    private Juego game;
    private Texture objetoTexture;
    private TextureRegion objeto;
    public Rectangle bb;

    public CajaActor(Juego game){
        this.game = game;
        objetoTexture = game.assets.manager.get("imagenes/cajas/caja.png", Texture.class);
        objeto = new TextureRegion(objetoTexture);
        setSize(objeto.getRegionWidth(), objeto.getRegionHeight());
        // bb starts at the position the actor has now; until act runs, it does not follow later
        // calls to setPosition.
        bb = new Rectangle(this.getX(), this.getY(), this.getWidth(), this.getHeight());
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(objeto, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
    }

    @Override
    public void act(float delta) {
        bb.x = this.getX();
        bb.y = this.getY();
        bb.width = this.getWidth();
        bb.height = this.getHeight();
    }

    /**
     * param is the full asset path, as in FondoActor.
     */
    public void setObjetoTexture(String param){
        objetoTexture = game.assets.manager.get(param, Texture.class);
        objeto = new TextureRegion(objetoTexture);
        setSize(objeto.getRegionWidth(), objeto.getRegionHeight());
    }
}
