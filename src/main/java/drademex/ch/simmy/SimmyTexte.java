/*
 * Returns interface texts by number, each stored in encoded form and decoded on every request by
 * dcd, using FormenDefinition's character value table. Only the GERMAN language is handled; any
 * other language, or a number outside 1..43, yields "?".
 */
package drademex.ch.simmy;

import drademex.ch.simmyBasic.FormenDefinition;

public class SimmyTexte
{
	public static final int GERMAN = 1;
	private int sprache;

	public SimmyTexte(int spr) {
		sprache = spr;
	}

	/**
	 * No caching: every call decodes its string again.
	 */
	public String getT(int was) {
		if (sprache == GERMAN) {
			switch (was) {
			case 1:
				return dcd(")9;vz(wi2hg@");
			case 2:
				return dcd(")9;v^hwi2hg@");
			case 3:
				return dcd(")y3vz(wi2hg@");
			case 4:
				return dcd(")^3vz(wi2hg@");
			case 5:
				return dcd(")9;v9(w9ih9igyhi[7");
			case 6:
				return dcd(")pevg1wh2");
			case 7:
				return dcd(")9;k[-oo4");
			case 8:
				return dcd(")w8vw1ww@hi2gw1ptbi7:");
			case 9:
				return dcd(")9;vv1cti");
			case 10:
				return dcd("p9bgnhwg@gk>urgi):");
			case 11:
				return dcd("hk7tgf");
			case 12:
				return dcd("99bw#:pg-mv@");
			case 13:
				return dcd("B9(k#0tp+pg-");
			case 14:
				return dcd(")#3vg1wh2");
			case 15:
				return dcd("B#hqu>pwg");
			case 16:
				return dcd("Ggfpf!");
			case 17:
				return dcd("2q8phg");
			case 18:
				return dcd("I9bdv8qw/");
			case 19:
				return dcd("29;p[-hoiqo(ik7]):wi2");
			case 20:
				return dcd("-9(g[>twfu]-kigqp>");
			case 21:
				return dcd("d94ih2zt4~q@~f7^v8uu+iw2[5-yi?zu4^fein:dq8[u>itiGgfwdhiGi");
			case 22:
				return dcd("Bnhgg1kk!or9i):)i?2;;662");
			case 23:
				return dcd("oi9pu7un0uk!gg1pybig@)l8kiggg1ik7of+kigvu(ip7fg-gp>ot4ik7/B@wi2tp+oj4ugfi]2figgu(tf+itifk!wyiti9evfjt4ig@fwgkg-gv1iu7Cg@+i0(i2)pe8gf(v@vu!*c9");
			case 24:
				return dcd("ci2pubig@]v@wk7hoi-kenn3nv8kk!ig8g<>pigip79g-qp>ug-kd0vg1ki0qg1pi0gt(pq-ix:ci2ptbig8gf>]i2gp>kk!ii?vv1ijiye4gk>tp+figgu>pcguf+ii2kvfhi:tp+gk>un0ug-g!1pigkwf");
			case 25:
				return dcd("uigqw1iv@mg@qp>oh9oh9gj1pg-ii:]i2wi:up!-c?vih]u7nw?kI!ei9jt4ig@ff!ti9gf>ktbik7)y;vi/tu4cc2hf7di?ktbtj4pg-go(pigip7fg-cp7]tiwk7wB1ii2)g8kp!pk!fg-im2");
			case 26:
				return dcd("49bqi/npenpekk!fi0kg-gB1ti9vw/i]2figgt(tgfif7/i2wu7tgfop+ik7ogfkigvg1ik7g)hkigpp!gg1ot4ig@1k7kn0ptbfg-gxhti9pq-ku!uigiuiqv1fu!gdhtnaig@ou+kigvj(ieiuk!");
			case 27:
				return dcd("f9btwfgp>kg-id:5g1");
			case 28:
				return dcd("G94kigptbgw/i]2Bi/kp!tp+pcggf>ii2]f7-t;jk+ny;vi/ig@khgpwgiv@f)0gi/tqfitizr9wi/iu7)w?vp>wq@hB@gi/iti[g-yF3ui9iw@kg-pv-im2fp!gw/t9+ii2[|-^{;wi/ig@)h?vw/");
			case 29:
				return dcd("99bwi2pkbmp7vg1]u7cu7jgfnt;ih2fg-ci:]kiwi2ipegq1]k7-uejk+nn3vnhuqfi47yi9gg1pp!pjbiq@figkf!gp>iw2]i2gihjp+pwgiv@Bk>kg-tt4pjbge(pu!itiqg1jdappggv1ik7<g-");
			case 30:
				return dcd("y94ww@tp+fg-");
			case 31:
				return dcd("-jhkj0gjhni?iu7)uerc2");
			case 32:
				return dcd("19ici2vj(iei2kejo4piggj(pebik7figkg-gw/ug-gt(uhgii2)q8ru7kiggu(npeig@in3gnhhc2");
			case 33:
				return dcd("pi2dj3gj(te4iw@gf>kn0pq-gu>iti6g@cd:kg-nJ;if7ctipcgiyigf>");
			case 34:
				return dcd("i#3gg1yh9pw2pv-uu!evfjt4vc/gv1i):");
			case 35:
				return dcd("29;j#atgfiv@7v8ck7odagi/");
			case 36:
				return dcd("(9icg@pv-iuenke");
			case 37:
				return dcd("G94kg-pd0ic?");
			case 38:
				return dcd("7w8cw@owfgi/");
			case 39:
				return dcd("pw-wc/");
			case 40:
				return dcd("wt(ug-");
			case 41:
				return dcd("!9(I(g6GiG-fi8i");
			case 42: return dcd("84+");
			case 43: return dcd("(9igv1ug-");

			}
		}
		return "?";
	}

	private static String dcd(String s) {
		StringBuffer aus = new StringBuffer("");
		// Input is read in groups of three characters, and any leftover characters are ignored.
		// Both 12 and 13 characters give gl = 8 output slots from hl = 4 groups.
		int gl = (s.length() / 3) * 2;
		int hl = gl / 2;
		int b1, b2, b3;
		int[] zch = new int[gl];
		// Group i fills slot i from its first and third characters and slot gl-1-i from its second
		// and third, so the first half is filled forwards and the second half from the end. For gl
		// = 8, group 0 fills slots 0 and 7.
		for (int i = 0; i < hl; i++) {
			b1 = FormenDefinition.getValueForKomprZeichen(s.charAt(i * 3));
			b2 = FormenDefinition.getValueForKomprZeichen(s.charAt(i * 3 + 1));
			b3 = FormenDefinition.getValueForKomprZeichen(s.charAt(i * 3 + 2));

			// Modulo 355 keeps each value below 355 for non-negative inputs.
			zch[i] = (b1 * 285 + (b3 % 5) * 71) % 355;
			zch[gl - i - 1] = (b2 * 285 + (b3 % 7) * 71) % 355;
		}
		// Values of 31 or less are dropped, so the result can be shorter than gl.
		for (int i = 0; i < gl; i++) {
			if (zch[i] > 31)
				aus.append((char) zch[i]);
		}
		return aus.toString();
	}
}
