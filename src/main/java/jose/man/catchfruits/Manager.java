/*
 * Wraps one libGDX AssetManager and queues every texture, sound and music file the game reads by
 * path. The queued paths are the keys for later get calls, such as the ones FrutasActor makes
 * through game.assets.manager. So a path built at run time must match one queued here exactly,
 * including folder and extension, and must be requested with the same class it was queued as.
 * Queuing does not load anything by itself: assets become available to get only after the
 * AssetManager has processed its queue through update or finishLoading. dispose then releases all
 * of them at once.
 */
package jose.man.catchfruits;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;

/**
 * Owner of the shared asset cache: each part of the game reading assets through this instance sees
 * the same loaded objects.
 */
public class Manager {
    /**
     * Built with the default constructor, so every path below resolves as an internal file
     * relative to the application's assets folder.
     */
    public AssetManager manager = new AssetManager();

    /**
     * Only adds entries to the load queue and returns at once. Calling get on any of these paths
     * before the queue has been processed fails, so loading must be driven to completion first.
     */
    public void loadAssets() {
        // Start and menu backgrounds plus the social button image, loaded as plain textures.
        manager.load("imagenes/fondoinicio.png", Texture.class);
        manager.load("imagenes/fondomenu1.png", Texture.class);
        manager.load("imagenes/botones/btnfacebook.png", Texture.class);

        // Numbered variants of the play image, kept as separate textures so each frame can be
        // fetched by its own path.
        manager.load("imagenes/jugar.png", Texture.class);
        manager.load("imagenes/jugar1.png", Texture.class);
        manager.load("imagenes/jugar2.png", Texture.class);
        manager.load("imagenes/jugar3.png", Texture.class);

        // Short effects are queued as Sound, which is decoded fully into memory, while camion.mp3
        // and musfru.mp3 are queued as Music, which streams. get must name the same class: asking
        // for camion.mp3 as Sound would not find it.
        manager.load("sonidos/arranca.mp3", Sound.class);
        manager.load("sonidos/boton1.mp3", Sound.class);
        manager.load("sonidos/go.mp3", Sound.class);
        // explosion1.mp3 and zumo.mp3, queued below, are the two sounds FrutasActor fetches in its
        // constructor and plays when a fruit is juiced.
        manager.load("sonidos/explosion1.mp3", Sound.class);
        manager.load("sonidos/camion.mp3", Music.class);
        manager.load("sonidos/musfru.mp3", Music.class);
        manager.load("sonidos/comegus.mp3", Sound.class);
        manager.load("sonidos/congratulations.mp3", Sound.class);
        manager.load("sonidos/gameover.mp3", Sound.class);
        manager.load("sonidos/lanzar.mp3", Sound.class);
        manager.load("sonidos/mete.mp3", Sound.class);
        manager.load("sonidos/zumo.mp3", Sound.class);

        // Button images; music and sound toggles come in on and off pairs, and next and play each
        // have a base image and three numbered variants.
        manager.load("imagenes/botones/botonmusica.png", Texture.class);
        manager.load("imagenes/botones/request.png", Texture.class);
        manager.load("imagenes/botones/botonmusicaoff.png", Texture.class);
        manager.load("imagenes/botones/botonsonidos.png", Texture.class);
        manager.load("imagenes/botones/botonsonidosoff.png", Texture.class);
        manager.load("imagenes/botones/congratulations.png", Texture.class);
        manager.load("imagenes/botones/fin.png", Texture.class);
        manager.load("imagenes/botones/lose.png", Texture.class);
        manager.load("imagenes/botones/menu.png", Texture.class);
        manager.load("imagenes/botones/next.png", Texture.class);
        manager.load("imagenes/botones/next1.png", Texture.class);
        manager.load("imagenes/botones/next2.png", Texture.class);
        manager.load("imagenes/botones/next3.png", Texture.class);
        manager.load("imagenes/botones/play.png", Texture.class);
        manager.load("imagenes/botones/play1.png", Texture.class);
        manager.load("imagenes/botones/play2.png", Texture.class);
        manager.load("imagenes/botones/play3.png", Texture.class);
        manager.load("imagenes/botones/ready.png", Texture.class);
        manager.load("imagenes/botones/retry.png", Texture.class);

        // Crate images: a plain caja, a cajacorazon, and for each of ciruela, fresa, manzana,
        // naranja, pera, pina and uvas, five numbered images from 1 to 5. A path built from a
        // fruit name and a number must stay within 1 to 5 and use one of these seven names.
        manager.load("imagenes/cajas/caja.png", Texture.class);
        manager.load("imagenes/cajas/cajacorazon.png", Texture.class);
        manager.load("imagenes/cajas/cajaciruela1.png", Texture.class);
        manager.load("imagenes/cajas/cajaciruela2.png", Texture.class);
        manager.load("imagenes/cajas/cajaciruela3.png", Texture.class);
        manager.load("imagenes/cajas/cajaciruela4.png", Texture.class);
        manager.load("imagenes/cajas/cajaciruela5.png", Texture.class);
        manager.load("imagenes/cajas/cajafresa1.png", Texture.class);
        manager.load("imagenes/cajas/cajafresa2.png", Texture.class);
        manager.load("imagenes/cajas/cajafresa3.png", Texture.class);
        manager.load("imagenes/cajas/cajafresa4.png", Texture.class);
        manager.load("imagenes/cajas/cajafresa5.png", Texture.class);
        manager.load("imagenes/cajas/cajamanzana1.png", Texture.class);
        manager.load("imagenes/cajas/cajamanzana2.png", Texture.class);
        manager.load("imagenes/cajas/cajamanzana3.png", Texture.class);
        manager.load("imagenes/cajas/cajamanzana4.png", Texture.class);
        manager.load("imagenes/cajas/cajamanzana5.png", Texture.class);
        manager.load("imagenes/cajas/cajanaranja1.png", Texture.class);
        manager.load("imagenes/cajas/cajanaranja2.png", Texture.class);
        manager.load("imagenes/cajas/cajanaranja3.png", Texture.class);
        manager.load("imagenes/cajas/cajanaranja4.png", Texture.class);
        manager.load("imagenes/cajas/cajanaranja5.png", Texture.class);
        manager.load("imagenes/cajas/cajapera1.png", Texture.class);
        manager.load("imagenes/cajas/cajapera2.png", Texture.class);
        manager.load("imagenes/cajas/cajapera3.png", Texture.class);
        manager.load("imagenes/cajas/cajapera4.png", Texture.class);
        manager.load("imagenes/cajas/cajapera5.png", Texture.class);
        manager.load("imagenes/cajas/cajapina1.png", Texture.class);
        manager.load("imagenes/cajas/cajapina2.png", Texture.class);
        manager.load("imagenes/cajas/cajapina3.png", Texture.class);
        manager.load("imagenes/cajas/cajapina4.png", Texture.class);
        manager.load("imagenes/cajas/cajapina5.png", Texture.class);
        manager.load("imagenes/cajas/cajauvas1.png", Texture.class);
        manager.load("imagenes/cajas/cajauvas2.png", Texture.class);
        manager.load("imagenes/cajas/cajauvas3.png", Texture.class);
        manager.load("imagenes/cajas/cajauvas4.png", Texture.class);
        manager.load("imagenes/cajas/cajauvas5.png", Texture.class);

        // Truck images, each with a mirror counterpart for the opposite facing: camion with
        // camionmirror, camion2 with camion2mirror, camion3 with camion3mirror.
        manager.load("imagenes/camioneta/camion.png", Texture.class);
        manager.load("imagenes/camioneta/camion2.png", Texture.class);
        manager.load("imagenes/camioneta/camion2mirror.png", Texture.class);
        manager.load("imagenes/camioneta/camion3.png", Texture.class);
        manager.load("imagenes/camioneta/camion3mirror.png", Texture.class);
        manager.load("imagenes/camioneta/camionmirror.png", Texture.class);

        // Tutorial images: markers, five numbered finger images, the attempt counters and two
        // target images.
        manager.load("imagenes/explicacion/escudo.png", Texture.class);
        manager.load("imagenes/explicacion/flecha2.png", Texture.class);
        manager.load("imagenes/explicacion/dedo1.png", Texture.class);
        manager.load("imagenes/explicacion/dedo2.png", Texture.class);
        manager.load("imagenes/explicacion/dedo3.png", Texture.class);
        manager.load("imagenes/explicacion/dedo4.png", Texture.class);
        manager.load("imagenes/explicacion/dedo5.png", Texture.class);
        manager.load("imagenes/explicacion/expli.png", Texture.class);
        manager.load("imagenes/explicacion/fondoex.png", Texture.class);
        manager.load("imagenes/explicacion/intentos1.png", Texture.class);
        manager.load("imagenes/explicacion/intentos2.png", Texture.class);
        manager.load("imagenes/explicacion/target.png", Texture.class);
        manager.load("imagenes/explicacion/target1.png", Texture.class);

        // Scene pieces and backgrounds: trees, road, frame, star, flowers, three backgrounds and
        // four vidamas images.
        manager.load("imagenes/fondos/close.png", Texture.class);
        manager.load("imagenes/fondos/arbol.png", Texture.class);
        manager.load("imagenes/fondos/arbol2.png", Texture.class);
        manager.load("imagenes/fondos/arbol3.png", Texture.class);
        manager.load("imagenes/fondos/carretera3.png", Texture.class);
        manager.load("imagenes/fondos/cuadro.png", Texture.class);
        manager.load("imagenes/fondos/estrella.png", Texture.class);
        manager.load("imagenes/fondos/flores.png", Texture.class);
        manager.load("imagenes/fondos/flores2.png", Texture.class);
        manager.load("imagenes/fondos/fondo2.png", Texture.class);
        manager.load("imagenes/fondos/fondo4.png", Texture.class);
        manager.load("imagenes/fondos/fondo7.png", Texture.class);
        manager.load("imagenes/fondos/vidamas1.png", Texture.class);
        manager.load("imagenes/fondos/vidamas2.png", Texture.class);
        manager.load("imagenes/fondos/vidamas3.png", Texture.class);
        manager.load("imagenes/fondos/vidamas4.png", Texture.class);

        // ins0 plus in0 through in20, a contiguous run, so an index built at run time must stay
        // between 0 and 20.
        manager.load("imagenes/fondos/ins0.png", Texture.class);
        manager.load("imagenes/fondos/in0.png", Texture.class);
        manager.load("imagenes/fondos/in1.png", Texture.class);
        manager.load("imagenes/fondos/in2.png", Texture.class);
        manager.load("imagenes/fondos/in3.png", Texture.class);
        manager.load("imagenes/fondos/in4.png", Texture.class);
        manager.load("imagenes/fondos/in5.png", Texture.class);
        manager.load("imagenes/fondos/in6.png", Texture.class);
        manager.load("imagenes/fondos/in7.png", Texture.class);
        manager.load("imagenes/fondos/in8.png", Texture.class);
        manager.load("imagenes/fondos/in9.png", Texture.class);
        manager.load("imagenes/fondos/in10.png", Texture.class);
        manager.load("imagenes/fondos/in11.png", Texture.class);
        manager.load("imagenes/fondos/in12.png", Texture.class);
        manager.load("imagenes/fondos/in13.png", Texture.class);
        manager.load("imagenes/fondos/in14.png", Texture.class);
        manager.load("imagenes/fondos/in15.png", Texture.class);
        manager.load("imagenes/fondos/in16.png", Texture.class);
        manager.load("imagenes/fondos/in17.png", Texture.class);
        manager.load("imagenes/fondos/in18.png", Texture.class);
        manager.load("imagenes/fondos/in19.png", Texture.class);
        manager.load("imagenes/fondos/in20.png", Texture.class);

        // Sky and scenery sets: luna, ocaso and sol each have a base image and variants 2 to 6,
        // and solluna has a base image and variants 2 to 4.
        manager.load("imagenes/fondos/lobo.png", Texture.class);
        manager.load("imagenes/fondos/luna.png", Texture.class);
        manager.load("imagenes/fondos/luna2.png", Texture.class);
        manager.load("imagenes/fondos/luna3.png", Texture.class);
        manager.load("imagenes/fondos/luna4.png", Texture.class);
        manager.load("imagenes/fondos/luna5.png", Texture.class);
        manager.load("imagenes/fondos/luna6.png", Texture.class);
        manager.load("imagenes/fondos/menu.png", Texture.class);
        manager.load("imagenes/fondos/nube.png", Texture.class);
        manager.load("imagenes/fondos/nube2.png", Texture.class);
        manager.load("imagenes/fondos/nubes3.png", Texture.class);
        manager.load("imagenes/fondos/nubes4.png", Texture.class);
        manager.load("imagenes/fondos/ocaso.png", Texture.class);
        manager.load("imagenes/fondos/ocaso2.png", Texture.class);
        manager.load("imagenes/fondos/ocaso3.png", Texture.class);
        manager.load("imagenes/fondos/ocaso4.png", Texture.class);
        manager.load("imagenes/fondos/ocaso5.png", Texture.class);
        manager.load("imagenes/fondos/ocaso6.png", Texture.class);
        manager.load("imagenes/fondos/sol.png", Texture.class);
        manager.load("imagenes/fondos/sol2.png", Texture.class);
        manager.load("imagenes/fondos/sol3.png", Texture.class);
        manager.load("imagenes/fondos/sol4.png", Texture.class);
        manager.load("imagenes/fondos/sol5.png", Texture.class);
        manager.load("imagenes/fondos/sol6.png", Texture.class);
        manager.load("imagenes/fondos/solluna.png", Texture.class);
        manager.load("imagenes/fondos/solluna2.png", Texture.class);
        manager.load("imagenes/fondos/solluna3.png", Texture.class);
        manager.load("imagenes/fondos/solluna4.png", Texture.class);
        // Lives images numbered 0 to 5; a lives count used to build this path must stay in that
        // range.
        manager.load("imagenes/fondos/vidas0.png", Texture.class);
        manager.load("imagenes/fondos/vidas1.png", Texture.class);
        manager.load("imagenes/fondos/vidas2.png", Texture.class);
        manager.load("imagenes/fondos/vidas3.png", Texture.class);
        manager.load("imagenes/fondos/vidas4.png", Texture.class);
        manager.load("imagenes/fondos/vidas5.png", Texture.class);

        // Fruit sprites that FrutasActor fetches as imagenes/frutas/ + nombre + .png. Each fruit
        // has a plain and a gus variant, and bom has only one image, so nombre must be one of
        // these file names without extension.
        manager.load("imagenes/frutas/bom.png", Texture.class);
        manager.load("imagenes/frutas/ciruela.png", Texture.class);
        manager.load("imagenes/frutas/ciruelagus.png", Texture.class);
        manager.load("imagenes/frutas/fresa.png", Texture.class);
        manager.load("imagenes/frutas/fresagus.png", Texture.class);
        manager.load("imagenes/frutas/manzana.png", Texture.class);
        manager.load("imagenes/frutas/manzanagus.png", Texture.class);
        manager.load("imagenes/frutas/naranja.png", Texture.class);
        manager.load("imagenes/frutas/naranjagus.png", Texture.class);
        manager.load("imagenes/frutas/pera.png", Texture.class);
        manager.load("imagenes/frutas/peragus.png", Texture.class);
        manager.load("imagenes/frutas/pina.png", Texture.class);
        manager.load("imagenes/frutas/pinagus.png", Texture.class);
        manager.load("imagenes/frutas/uvasgus.png", Texture.class);
        manager.load("imagenes/frutas/uvas.png", Texture.class);

        // Juiced sprites, one zumo-prefixed image for each of the fifteen images queued above, so
        // zumo(tipo) resolves for any nombre that FrutasActor accepts, including bom.
        manager.load("imagenes/frutas/zumobom.png", Texture.class);
        manager.load("imagenes/frutas/zumomanzana.png", Texture.class);
        manager.load("imagenes/frutas/zumociruela.png", Texture.class);
        manager.load("imagenes/frutas/zumonaranja.png", Texture.class);
        manager.load("imagenes/frutas/zumociruelagus.png", Texture.class);
        manager.load("imagenes/frutas/zumomanzanagus.png", Texture.class);
        manager.load("imagenes/frutas/zumonaranjagus.png", Texture.class);
        manager.load("imagenes/frutas/zumopina.png", Texture.class);
        manager.load("imagenes/frutas/zumopinagus.png", Texture.class);
        manager.load("imagenes/frutas/zumofresa.png", Texture.class);
        manager.load("imagenes/frutas/zumofresagus.png", Texture.class);
        manager.load("imagenes/frutas/zumoperagus.png", Texture.class);
        manager.load("imagenes/frutas/zumopera.png", Texture.class);
        manager.load("imagenes/frutas/zumouvasgus.png", Texture.class);
        manager.load("imagenes/frutas/zumouvas.png", Texture.class);

        // Map image and position markers pos1 to pos20; unlike the in series there is no pos0, so
        // indexes start at 1.
        manager.load("imagenes/mapa/mapa1.png", Texture.class);
        manager.load("imagenes/mapa/pos1.png", Texture.class);
        manager.load("imagenes/mapa/pos2.png", Texture.class);
        manager.load("imagenes/mapa/pos3.png", Texture.class);
        manager.load("imagenes/mapa/pos4.png", Texture.class);
        manager.load("imagenes/mapa/pos5.png", Texture.class);
        manager.load("imagenes/mapa/pos6.png", Texture.class);
        manager.load("imagenes/mapa/pos7.png", Texture.class);
        manager.load("imagenes/mapa/pos8.png", Texture.class);
        manager.load("imagenes/mapa/pos9.png", Texture.class);
        manager.load("imagenes/mapa/pos10.png", Texture.class);
        manager.load("imagenes/mapa/pos11.png", Texture.class);
        manager.load("imagenes/mapa/pos12.png", Texture.class);
        manager.load("imagenes/mapa/pos13.png", Texture.class);
        manager.load("imagenes/mapa/pos14.png", Texture.class);
        manager.load("imagenes/mapa/pos15.png", Texture.class);
        manager.load("imagenes/mapa/pos16.png", Texture.class);
        manager.load("imagenes/mapa/pos17.png", Texture.class);
        manager.load("imagenes/mapa/pos18.png", Texture.class);
        manager.load("imagenes/mapa/pos19.png", Texture.class);
        manager.load("imagenes/mapa/pos20.png", Texture.class);
    }

    /**
     * Unloads and disposes every asset the manager holds. Any Texture, Sound or Music previously
     * obtained through get, such as the ones held by FrutasActor, is no longer usable afterwards,
     * so this belongs at application shutdown.
     */
    public void dispose() {
        manager.dispose();
    }
}
