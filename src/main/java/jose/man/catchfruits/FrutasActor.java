/*
 * A scene2d actor for one fruit sprite. It spins endlessly, drifts sideways at menosX units per
 * second, and bounces vertically between y 30 and 320 at a random speed. Once empujado is set, it
 * moves by velox and veloy instead. Once zumo is set, it stops spinning and removes itself about
 * one second later. bb follows the position on each moving frame.
 */
package jose.man.catchfruits;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.utils.TimeUtils;

public class FrutasActor extends Actor {
    public float velox;
    public float veloy;
    private String nombre;
    private Juego game;
    private Preferences pref;
    private Texture objetoTexture;
    private TextureRegion objeto;
    private Sound btn,exp;
    private float sonidoVolumen;
    public Rectangle bb;
    private float position;
    private double aleatorio;
    public boolean empujado, zumo;
    private RotateByAction rotate;
    public RepeatAction repeat;
    private long time;
    private boolean techo;
    private long menosX;

    /**
     * Needs the asset manager already loaded with imagenes/frutas/<nombre>.png and both sounds.
     * aleatorio, the vertical speed, is drawn once from [0, 300).
     */
    public FrutasActor(final Juego game, String nombre,long menosX) {
        this.nombre = nombre;
        this.game = game;
        pref = Gdx.app.getPreferences("fruit");
        objetoTexture = game.assets.manager.get("imagenes/frutas/" + nombre + ".png", Texture.class);
        objeto = new TextureRegion(objetoTexture);
        btn = game.assets.manager.get("sonidos/zumo.mp3", Sound.class);
        exp = game.assets.manager.get("sonidos/explosion1.mp3",Sound.class);
        sonidoVolumen = pref.getFloat("sonido");
        setSize(70, 70);
        setOrigin(getWidth() / 2f, getHeight() / 2f);
        bb = new Rectangle(getX(), getY(), getWidth(), getHeight());
        position = 0;
        aleatorio = Math.random() * 300;
        empujado = false;
        zumo = false;

        rotate = new RotateByAction();
        rotate.setAmount(360);
        rotate.setDuration(2.5f);
        repeat = new RepeatAction();
        repeat.setCount(RepeatAction.FOREVER);
        repeat.setAction(rotate);
        addAction(repeat);

        this.menosX=menosX;
    }

    @Override
    public void act(float delta) {
        // act does not call super, so this explicit call is what advances the endless 360-degree,
        // 2.5-second spin.
        repeat.act(delta);
        if (!zumo) {

        // Refreshed on every moving frame, so once zumo is set it holds the time of the last such
        // frame.
        time=TimeUtils.millis();
        if (!empujado) {
            // bounce between the top and bottom limits
            if (getY() > 320) {
                techo = true;
            } else if (getY() < 30) {
                techo = false;
            }
            // techo latches the direction: above 320 the fruit moves down at aleatorio units per
            // second, below 30 it moves up, and in between it keeps its last direction.
            if (techo) {
                position = (float) -aleatorio;
            } else {
                position = (float) aleatorio;
            }
            translate(menosX * delta, position * delta);
            bb.x = getX();
            bb.y = getY();

        } else {
            // A pushed fruit moves at a third of its set velocity; for example, velox 600 gives
            // 200 units per second.
            translate(velox * delta / 3, veloy * delta / 3);
            bb.x = getX();
            bb.y = getY();
        }
        }else {
            rotate.setDuration(0);
            repeat.finish();
            // Removes the actor once more than 1000 ms have passed since the last moving frame.
            if (TimeUtils.millis()-time>1000) {
                remove();
                time=TimeUtils.millis();
            }
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        batch.draw(objeto, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }

    public String getNombre() {
        return nombre;
    }

    public void setVelox(float valor) {
        velox = valor;
    }

    public void setVeloy(float valor) {
        veloy = valor;
    }

    /**
     * Swaps the sprite to imagenes/frutas/zumo<tipo>.png and plays a sound at the stored volume:
     * the explosion for tipo "bom", the juice sound for any other tipo. It does not set zumo, so
     * the caller must set it for the removal in act to start.
     */
    public void zumo(String tipo) {
        if(tipo.equals("bom")){
            exp.play(sonidoVolumen);
            objetoTexture = game.assets.manager.get("imagenes/frutas/zumo" + tipo + ".png", Texture.class);
            objeto = new TextureRegion(objetoTexture);
            setSize(70, 70);
            setOrigin(getWidth() / 2f, getHeight() / 2f);
        }else{
            btn.play(sonidoVolumen);
            objetoTexture = game.assets.manager.get("imagenes/frutas/zumo" + tipo + ".png", Texture.class);
            objeto = new TextureRegion(objetoTexture);
            setSize(70, 70);
            setOrigin(getWidth() / 2f, getHeight() / 2f);
        }
    }
}
