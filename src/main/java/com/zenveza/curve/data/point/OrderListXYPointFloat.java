package com.zenveza.curve.data.point;

import com.zenveza.group.list.order.OrderList;

import java.util.Iterator;

/**
 * Ordered list of float-valued points. Unlike the double and complex lists, values are added here
 * through addElt, which returns an int.
 */
public class OrderListXYPointFloat extends OrderList<XYPointFloat, OrderListXYPointFloat> {

    /**
     * Constructeur vide avec la taille initiale.
     *
     * @param size Taille initiale.
     */
    public OrderListXYPointFloat(int size) {
        super(size);
    }

    /**
     * Crée une nouvelle liste en ajoutant l'élément à la liste.
     *
     * @param value Valeur à ajouter.
     */
    public OrderListXYPointFloat(XYPointFloat value) {
        // The list is sized for exactly this one element before it is added.
        this(1);
        addItem(value);
    }

    /**
     * Constructeur vide par défaut.
     **/
    public OrderListXYPointFloat() {
        super();
    }

    /**
     * Retourne une nouvelle instance de cette classe avec comme taille initial "size".
     *
     * @param size Taille initiale.
     * @return Nouvelle instance de OrderList<T>.
     */
    public OrderListXYPointFloat getNew(int size) {
        return new OrderListXYPointFloat(size);
    }

    /**
     * Cette opération ne peut pas être implementé directement dans Orderlist.
     * En effet XYPointFloat possède un argument x (cf. constructeur de XYPointFloat)
     * que nous devons initialiser. Une façon de faire est donc de créer un constructeur
     * par défaut pur T et ensuite d'appeller les différents setters.
     * @return
     */
    public XYPointFloat getNewValue(double value) {
        // The point gets x = value and y = 0f.
        return new XYPointFloat(value, 0f);
    }

    /**
     * Ajoute un nouvel élément à la liste.
     *
     * @param val Nouvelle valeur à ajouter.
     * @return Résultat de l'ajout.
     */
    public int addElt(double val) {
        // Adds a point whose x is val and whose y is 0f, returning the int result of
        // OrderList.addElt.
        return super.addElt(getNewValue(val));
    }

    /**
     * Retourne un tableau des points de la liste de données.
     *
     * @return Tableau des points.
     */
    public XYPointFloat[] toArray() {
        // The array length comes from length(), and slots are filled in iteration order.
        XYPointFloat[] tab = new XYPointFloat[length()];
        int i = 0;
        Iterator<XYPointFloat> iter = iterator();

        while (iter.hasNext()) {
            tab[i++] = iter.next();
        }
        return tab;
    }

}
