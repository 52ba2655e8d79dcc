package app.premium

/** The premium sheet as its listeners name it (SheetActionListener): [PremiumBottomSheet]. */
typealias PremiumSheetFragment = PremiumBottomSheet
