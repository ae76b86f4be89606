/*
 * Runs a step-by-step tutorial. show lays out a background and a next button, and each tap on next
 * plays a sound and adds the next group of explanatory actors to the stage. A counter tracks the
 * step. On the last step next is taken off the stage and a play button takes its place; tapping
 * play switches to the game-start screen. Sound volume comes from the "fruit" preferences and is
 * read each time show runs.
 */
package jose.man.catchfruits;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ExplainScreen extends AbstractScreen {
    private Texture expli;
    private Image imgExpli;
    private float sonidoVolumen;
    private Texture titulo;
    private ExplicacionActor dedo;
    private ExplicacionActor target;
    private ExplicacionActor attempts;
    /**
     * Tutorial step from 0 to 3, advanced only by the next listener.
     */
    private int contador;
    private ExplicacionActor next;
    private ExplicacionActor play;
    private ExplicacionActor flecha;
    private ExplicacionActor escudo;
    private Preferences pref;
    private Sound met;
    private Sound pas;

    public ExplainScreen(Juego game) {
        super(game);
        dedo = new ExplicacionActor(game,"dedo");
        target = new ExplicacionActor(game,"target");
        attempts = new ExplicacionActor(game,"attempts");
        contador = 0;
        next = new ExplicacionActor(game,"next");
        play = new ExplicacionActor(game, "play");
        flecha = new ExplicacionActor(game, "flecha");
        escudo = new ExplicacionActor(game, "escudo");

        pref = Gdx.app.getPreferences("fruit");

        met = game.assets.manager.get("sonidos/mete.mp3");
        pas = game.assets.manager.get("sonidos/boton1.mp3");
    }

    @Override
    public void render(float delta) {
        super.render(delta);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public void show() {
        super.show();
        titulo = game.assets.manager.get("imagenes/explicacion/fondoex.png");
        expli = game.assets.manager.get("imagenes/explicacion/expli.png");

        // Fondo del explica
        Image imgFondo = new Image(titulo);
        // The background is added first so every later actor draws over it.
        imgFondo.setFillParent(true);
        stage.addActor(imgFondo);

        next.setPosition(410,30);
        // play shares next's spot, so when it is swapped in on the last step it appears exactly
        // where next was.
        play.setPosition(410,30);
        stage.addActor(next);

        imgExpli = new Image(expli);
        // imgExpli is positioned now but only added to the stage on the final step.
        imgExpli.setPosition(100,200);

        dedo.setPosition(200,220);
        target.setPosition(800,300);
        attempts.setPosition(0,320);
        escudo.setPosition(235,260);

        // Preferences return 0 for a missing float, so with no saved "sonido" value both sounds
        // play silently.
        sonidoVolumen = pref.getFloat("sonido");

        // Cuando clickes en PLAY te lleva a StartGame
        play.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                met.play(sonidoVolumen);
                game.setScreen(new StartGameScreen(game));

                return true;
            }
        });

        next.addListener(new InputListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                pas.play(sonidoVolumen);
                // Step 0 adds target, step 1 adds attempts, and step 2 adds escudo and then dedo,
                // so the finger draws above the shield.
                if (contador == 0){
                    stage.addActor(target);
                    contador ++;
                }else if (contador == 1){
                    stage.addActor(attempts);
                    contador ++;
                }else if (contador == 2){
                    stage.addActor(escudo);
                    stage.addActor(dedo);
                    contador ++;
                }else if (contador == 3){
                    stage.addActor(imgExpli);
                    stage.addActor(flecha);
                    next.remove();
                    stage.addActor(play);
                }
                return true;
            }
        });


        // Routes input to the stage so the listeners above receive touches.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void dispose() {
        super.dispose();
    }
}
