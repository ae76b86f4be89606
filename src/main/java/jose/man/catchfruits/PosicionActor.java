/*
 * Draws the marker of one level, with its image path built from n. That image must already be
 * loaded by the asset manager or get fails. The actor takes the image's size and draws with its
 * own position, origin, scale and rotation; it has no hit box or act logic.
 */
package jose.man.catchfruits;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Marker of level n on the map, drawn from imagenes/mapa/pos<n>.png at its image's size.
 */
public class PosicionActor extends Actor {
    private Juego game;
    private Texture objetoTexture;
    private TextureRegion objeto;

    public PosicionActor(Juego game, int n){
        this.game = game;
        objetoTexture = game.assets.manager.get("imagenes/mapa/pos"+n+".png", Texture.class);
        objeto = new TextureRegion(objetoTexture);
        setSize(objeto.getRegionWidth(), objeto.getRegionHeight());
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(objeto, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
    }
}
