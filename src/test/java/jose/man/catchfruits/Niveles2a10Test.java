/*
 * Runs Partida.jugar on levels 2 to 10. The second number is the fouls the level allows, so faltas
 * + 1 flung fruit lose the round. The third is the fruit each box needs.
 */
package jose.man.catchfruits;

import static jose.man.catchfruits.Partida.jugar;

import org.junit.Test;

/** Each level from its map marker: lost once, retried, won, then next and menu. */
public class Niveles2a10Test {
	@Test
	public void nivel2() {
		jugar(2, 3, 7, "next", "caja", "naranja");
	}

	@Test
	public void nivel3() {
		jugar(3, 1, 9, "menu", "caja", "ciruela");
	}

	@Test
	public void nivel4() {
		jugar(4, 3, 5, "next", "caja", "pera", "caja2", "uvas");
	}

	@Test
	public void nivel5() {
		jugar(5, 2, 10, "menu", "caja", "manzana", "caja2", "uvas");
	}

	@Test
	public void nivel6() {
		// On level 6 neither button shows the ad.
		jugar(6, 0, 10, null, "caja", "fresa", "caja2", "pera");
	}

	@Test
	public void nivel7() {
		jugar(7, 3, 5, "menu", "caja", "naranja", "caja2", "manzana", "caja3", "fresa");
	}

	@Test
	public void nivel8() {
		jugar(8, 1, 6, "next", "caja", "pera", "caja2", "ciruela", "caja3", "uvas");
	}

	@Test
	public void nivel9() {
		jugar(9, 0, 10, "menu", "caja", "fresa", "caja2", "naranja", "caja3", "uvas");
	}

	@Test
	public void nivel10() {
		// Level 10 has four boxes, filled one after another with 5 fruit each.
		jugar(10, 3, 5, "next", "caja", "pina", "caja2", "naranja", "caja3", "fresa", "caja4", "manzana");
	}
}
