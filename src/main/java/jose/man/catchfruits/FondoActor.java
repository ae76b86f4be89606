/*
 * Draws one full-size background image, 1024 by 512, taken from the asset manager, and lets
 * callers swap it or read the current texture. act is empty, so the actor does not change on its
 * own.
 */
package jose.man.catchfruits;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class FondoActor extends Actor {
    private Juego game;
    private Texture objetoTexture;
    private TextureRegion objeto;
    public Rectangle bb;

    public FondoActor(Juego game, String param){
        this.game = game;
        // The path is built from a short name under imagenes/fondos, so "x" loads
        // imagenes/fondos/x.png.
        objetoTexture = game.assets.manager.get("imagenes/fondos/"+param+".png", Texture.class);
        objeto = new TextureRegion(objetoTexture);
        setSize(1024, 512);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(objeto, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
    }

    @Override
    public void act(float delta) {
    }

    public Texture getTextureObjeto(){
        return objetoTexture;
    }
    public void setObjetoTexture(String param){
        // Unlike the constructor, this takes the full asset path as given, with no folder or
        // extension added.
        objetoTexture = game.assets.manager.get(param);
        objeto = new TextureRegion(objetoTexture);
        setSize(1024, 512);
    }
}
