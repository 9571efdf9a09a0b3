package com.zenveza.curve.data.point;

import com.zenveza.group.list.order.OrderList;

import java.util.Iterator;

/**
 * Ordered list of integer-valued points. Values are added through addElt, which takes an int x.
 */
public class OrderListXYPointInteger extends OrderList<XYPointInteger, OrderListXYPointInteger> {

    /**
     * Constructeur vide avec la taille initiale.
     *
     * @param size Taille initiale.
     */
    public OrderListXYPointInteger(int size) {
        super(size);
    }

    /**
     * Crée une nouvelle liste en ajoutant l'élément à la liste.
     *
     * @param value Valeur à ajouter.
     */
    public OrderListXYPointInteger(XYPointInteger value) {
        // The list is sized for exactly this one element before it is added.
        this(1);
        addItem(value);
    }

    /**
     * Constructeur vide par défaut.
     **/
    public OrderListXYPointInteger() {
        super();
    }

    /**
     * Retourne une nouvelle instance de cette classe avec comme taille initial "size".
     *
     * @param size Taille initiale.
     * @return Nouvelle instance de OrderList<T>.
     */
    public OrderListXYPointInteger getNew(int size) {
        return new OrderListXYPointInteger(size);
    }

    /**
     * Cette opération ne peut pas être implementé directement dans Orderlist.
     * En effet XYPointInteger possède un argument x (cf. constructeur de XYPointInteger)
     * que nous devons initialiser. Une façon de faire est donc de créer un constructeur
     * par défaut pur T et ensuite d'appeller les différents setters.
     * @return
     */
    public XYPointInteger getNewValue(double value) {
        // The point gets x = value and y = 0.
        return new XYPointInteger(value, 0);
    }

    /**
     * Ajoute un nouvel élément à la liste.
     *
     * @param val Nouvelle valeur à ajouter.
     * @return Résultat de l'ajout.
     */
    public int addElt(int val) {
        // The int val is widened to a double x, and y is set to 0.
        return super.addElt(getNewValue(val));
    }

    /**
     * Retourne un tableau des points de la liste de données.
     *
     * @return Tableau des points.
     */
    public XYPointInteger[] toArray() {
        // The array length comes from length(), and slots are filled in iteration order.
        XYPointInteger[] tab = new XYPointInteger[length()];
        int i = 0;
        Iterator<XYPointInteger> iter = iterator();

        while (iter.hasNext()) {
            tab[i++] = iter.next();
        }
        return tab;
    }

}
