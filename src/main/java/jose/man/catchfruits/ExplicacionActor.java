/*
 * Builds one of seven tutorial pieces, chosen by the name passed to the constructor, each as a
 * looping frame animation drawn from preloaded textures. The constructor picks the frame set,
 * frame duration and size for that name. draw advances a private clock and paints the current
 * frame with the actor's origin, scale and rotation. Only the "escudo" piece also spins: it gets a
 * repeating rotation that act drives by hand, because act does not call the base implementation.
 */
package jose.man.catchfruits;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;

public class ExplicacionActor extends Actor {
    /**
     * Kept so act can tell whether this instance is the spinning shield.
     */
    private String nombre;
    private RotateByAction rotate;
    public RepeatAction repeat;
    private Juego game;
    private TextureRegion[] obj;
    public Animation objeto;
    private float stateTime;
    private TextureRegion objetoFrame;

    public ExplicacionActor(Juego game, String param) {

        // Creo el objeto que mostrará
        this.nombre = param;
        this.game = game;

        // 360 degrees over 2.5 s is 144 degrees per second; after 1.25 s the shield has turned 180
        // degrees.
        rotate = new RotateByAction();
        rotate.setAmount(360f);
        rotate.setDuration(2.5f);

        repeat = new RepeatAction();
        // FOREVER keeps the rotation going for as long as act keeps calling the repeat.
        repeat.setCount(RepeatAction.FOREVER);
        repeat.setAction(rotate);

        // The name must match one of these seven strings exactly; these branches are the only
        // place obj and objeto are set.
        if (param.equals("dedo")) {
            obj = getSpritesDedo();
            // Five frames at 0.2 s give a 1 s loop.
            objeto = new Animation(0.2f, obj);
            stateTime = 0f;
            setHeight(100);
            setWidth(128);
            objetoFrame = obj[0];

        }else if (param.equals("attempts")) {
            obj = getSpritesAttempts();
            // Two frames at 0.4 s alternate, giving a 0.8 s loop.
            objeto = new Animation(0.4f, obj);
            stateTime = 0f;
            setHeight(128);
            setWidth(256);
            objetoFrame = obj[0];

        }else if (param.equals("target")) {
            obj = getSpritesTarget();
            objeto = new Animation(0.4f, obj);
            stateTime = 0f;
            setHeight(128);
            setWidth(256);
            objetoFrame = obj[0];

        }else if (param.equals("next")) {
            obj = getSpritesNext();
            // Six frames at 0.4 s give a 2.4 s loop.
            objeto = new Animation(0.4f, obj);
            stateTime = 0f;
            setHeight(100);
            setWidth(200);
            objetoFrame = obj[0];

        }else if (param.equals("play")){
            obj= getSpritesPlay();
            objeto = new Animation(0.4f, obj);
            stateTime = 0f;
            setHeight(100);
            setWidth(200);
            objetoFrame = obj[0];

        }else if (param.equals("flecha")){
            obj = getSpritesFlecha();
            objeto = new Animation(0.4f, obj);
            stateTime = 0f;
            // A single frame, so the animation returns the same image whatever the clock reads.
            setHeight(512);
            setWidth(1024);
            objetoFrame = obj[0];

        }else if (param.equals("escudo")){
            obj= getSpritesEscudo();
            objeto = new Animation(0.4f, obj);
            stateTime = 0f;
            setHeight(80);
            setWidth(80);
            // Centring the origin at (40, 40) makes the rotation pivot on the middle of the shield
            // instead of its lower-left corner; the other pieces keep the default origin.
            setOrigin(this.getWidth() / 2, this.getHeight() / 2);
            // Attaching the action binds it to this actor, so the rotation lands on this actor
            // when act advances it.
            addAction(repeat);
            objetoFrame = obj[0];
        }
    }
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        stateTime += Gdx.graphics.getDeltaTime();
        // With looping on, the index wraps: for the 2.4 s next button, stateTime 2.9 is 0.5 s into
        // the cycle and shows index 1.
        objetoFrame = objeto.getKeyFrame(stateTime, true);
        batch.draw(objetoFrame, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
    }

    /**
     * The base act is not called, so only the shield's rotation runs and any other attached action
     * stays idle.
     */
    @Override
    public void act(float delta) {
        if (nombre.equals("escudo")){
            repeat.act(delta);
        }
    }
    private TextureRegion[] getSpritesAttempts(){
        Texture txt0 = game.assets.manager.get("imagenes/explicacion/intentos1.png");
        Texture txt1 = game.assets.manager.get("imagenes/explicacion/intentos2.png");

        TextureRegion txtreg0 = new TextureRegion(txt0);
        TextureRegion txtreg1 = new TextureRegion(txt1);

        TextureRegion[] Frames = {txtreg0,txtreg1};
        return Frames;
    }
    private TextureRegion[] getSpritesTarget(){
        Texture txt0 = game.assets.manager.get("imagenes/explicacion/target.png");
        Texture txt1 = game.assets.manager.get("imagenes/explicacion/target1.png");

        TextureRegion txtreg0 = new TextureRegion(txt0);
        TextureRegion txtreg1 = new TextureRegion(txt1);

        TextureRegion[] Frames = {txtreg0,txtreg1};
        return Frames;
    }
    private TextureRegion[] getSpritesDedo(){

        Texture txt0 = game.assets.manager.get("imagenes/explicacion/dedo1.png");
        Texture txt1 = game.assets.manager.get("imagenes/explicacion/dedo2.png");
        Texture txt2 = game.assets.manager.get("imagenes/explicacion/dedo3.png");
        Texture txt3 = game.assets.manager.get("imagenes/explicacion/dedo4.png");
        Texture txt4 = game.assets.manager.get("imagenes/explicacion/dedo5.png");

        TextureRegion txtreg0 = new TextureRegion(txt0);
        TextureRegion txtreg1 = new TextureRegion(txt1);
        TextureRegion txtreg2 = new TextureRegion(txt2);
        TextureRegion txtreg3 = new TextureRegion(txt3);
        TextureRegion txtreg4 = new TextureRegion(txt4);

        TextureRegion[] Frames = {txtreg0,txtreg1,txtreg2,txtreg3,txtreg4};
        return Frames;
    }
    private TextureRegion[] getSpritesNext(){

        Texture txt0 = game.assets.manager.get("imagenes/botones/next.png");
        Texture txt1 = game.assets.manager.get("imagenes/botones/next1.png");
        Texture txt2 = game.assets.manager.get("imagenes/botones/next2.png");
        Texture txt3 = game.assets.manager.get("imagenes/botones/next3.png");
        // next2 and next1 are repeated so the cycle runs 0, 1, 2, 3, 2, 1 and flows back to the
        // first image without a jump.
        Texture txt4 = game.assets.manager.get("imagenes/botones/next2.png");
        Texture txt5 = game.assets.manager.get("imagenes/botones/next1.png");

        TextureRegion txtreg0 = new TextureRegion(txt0);
        TextureRegion txtreg1 = new TextureRegion(txt1);
        TextureRegion txtreg2 = new TextureRegion(txt2);
        TextureRegion txtreg3 = new TextureRegion(txt3);
        TextureRegion txtreg4 = new TextureRegion(txt4);
        TextureRegion txtreg5 = new TextureRegion(txt5);

        TextureRegion[] Frames = {txtreg0,txtreg1,txtreg2,txtreg3,txtreg4,txtreg5};
        return Frames;
    }
    private TextureRegion[] getSpritesPlay(){

        Texture txt0 = game.assets.manager.get("imagenes/botones/play.png");
        Texture txt1 = game.assets.manager.get("imagenes/botones/play1.png");
        Texture txt2 = game.assets.manager.get("imagenes/botones/play2.png");
        Texture txt3 = game.assets.manager.get("imagenes/botones/play3.png");
        // Uses the same back-and-forth frame order as the next button.
        Texture txt4 = game.assets.manager.get("imagenes/botones/play2.png");
        Texture txt5 = game.assets.manager.get("imagenes/botones/play1.png");

        TextureRegion txtreg0 = new TextureRegion(txt0);
        TextureRegion txtreg1 = new TextureRegion(txt1);
        TextureRegion txtreg2 = new TextureRegion(txt2);
        TextureRegion txtreg3 = new TextureRegion(txt3);
        TextureRegion txtreg4 = new TextureRegion(txt4);
        TextureRegion txtreg5 = new TextureRegion(txt5);

        TextureRegion[] Frames = {txtreg0,txtreg1,txtreg2,txtreg3,txtreg4,txtreg5};
        return Frames;
    }
    private TextureRegion[] getSpritesFlecha(){
        Texture txt0 = game.assets.manager.get("imagenes/explicacion/flecha2.png");

        TextureRegion txtreg0 = new TextureRegion(txt0);

        TextureRegion[] Frames = {txtreg0};
        return Frames;
    }
    private TextureRegion[] getSpritesEscudo(){
        Texture txt0 = game.assets.manager.get("imagenes/explicacion/escudo.png");

        TextureRegion txtreg0 = new TextureRegion(txt0);

        TextureRegion[] Frames = {txtreg0};
        return Frames;
    }
}
